/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the camera is in another mode".
 */
package com.icatch.wificam.a.a;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}
