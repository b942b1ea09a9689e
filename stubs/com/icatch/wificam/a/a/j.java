/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the session is not open".
 */
package com.icatch.wificam.a.a;

public class j extends Exception {
	public j(String message) {
		super(message);
	}
}
