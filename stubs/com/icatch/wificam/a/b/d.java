/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): a file on the camera's card.
 */
package com.icatch.wificam.a.b;

public class d {

	private final int handle;
	private final String name;
	private final e type;
	private final long size;

	public d(int handle, String name, e type, long size) {
		this.handle = handle;
		this.name = name;
		this.type = type;
		this.size = size;
	}

	/** The file's handle on the camera. */
	public int a() {
		return handle;
	}

	/** The file's name. */
	public String c() {
		return name;
	}

	/** The file's type. */
	public e e() {
		return type;
	}

	/** The file's size in bytes. */
	public long f() {
		return size;
	}

	@Override
	public String toString() {
		return name;
	}
}
