/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "a transient camera error".
 */
package com.icatch.wificam.a.a;

public class t extends Exception {
	public t(String message) {
		super(message);
	}
}
