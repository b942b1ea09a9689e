/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the audio stream failed".
 */
package com.icatch.wificam.a.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
