/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "seek without a stream".
 */
package com.icatch.wificam.a.a;

public class q extends Exception {
	public q(String message) {
		super(message);
	}
}
