/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the buffer is too small for the data".
 */
package com.icatch.wificam.a.a;

public class b extends Exception {
	public b(String message) {
		super(message);
	}
}
