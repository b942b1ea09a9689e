/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the video stream is closed".
 */
package com.icatch.wificam.a.a;

public class ag extends Exception {
	public ag(String message) {
		super(message);
	}
}
