/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): exception "no data yet, try again".
 */
package com.icatch.wificam.a.a;

public class ad extends Exception {
	public ad(String message) {
		super(message);
	}
}
