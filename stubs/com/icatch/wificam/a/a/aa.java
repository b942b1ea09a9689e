/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the stream is not running".
 */
package com.icatch.wificam.a.a;

public class aa extends Exception {
	public aa(String message) {
		super(message);
	}
}
