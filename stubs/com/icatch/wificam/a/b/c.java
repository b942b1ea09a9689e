/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): an event the camera sends.
 */
package com.icatch.wificam.a.b;

public class c {

	private final int id;
	private final int intValue;
	private final double doubleValue;

	public c(int id, int intValue, double doubleValue) {
		this.id = id;
		this.intValue = intValue;
		this.doubleValue = doubleValue;
	}

	/** The event's id. */
	public int a() {
		return id;
	}

	/** Its whole-number value (e.g. a file handle or a status value). */
	public int b() {
		return intValue;
	}

	/** Its real value (e.g. the playback position in seconds). */
	public double c() {
		return doubleValue;
	}
}
