/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "the socket to the camera failed".
 */
package com.icatch.wificam.a.a;

public class y extends Exception {
	public y(String message) {
		super(message);
	}
}
