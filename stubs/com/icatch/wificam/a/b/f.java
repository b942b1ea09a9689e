/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): a data buffer (an image,
 * a video frame or audio samples) that the SDK fills.
 */
package com.icatch.wificam.a.b;

public class f {

	private byte[] data;
	private int size;
	private double time;

	public f() {
	}

	public f(int capacity) {
		data = new byte[capacity];
	}

	/** Sets the array the SDK writes into. */
	public void a(byte[] data) {
		this.data = data;
	}

	/** The data. */
	public byte[] a() {
		return data;
	}

	/** Bytes of data held. */
	public int b() {
		return size;
	}

	/** The presentation time of a frame, in seconds. */
	public double c() {
		return time;
	}

	/** Filled by the SDK: size bytes of the array, for the time. */
	public void fill(int size, double time) {
		this.size = size;
		this.time = time;
	}
}
