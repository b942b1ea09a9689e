/*
 * Holds one capture's time, a numeric type, its resolution and the camera's name; each setter
 * stores its value unchanged, with no checks.
 */
package com.dorderex.denver.entity;

/** One photo or clip taken during a connection. */
public class MediaRecord {

	private String time;
	private int type;
	private String resolution;
	private String cameraName;

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
}
