/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "an invalid argument".
 */
package com.icatch.wificam.a.a;

public class h extends Exception {
	public h(String message) {
		super(message);
	}
}
