package com.dorderex.denver.model;

/** The camera the settings screen of the SDK family talks to. */
public class DeviceInfo {

	private static final DeviceInfo instance = new DeviceInfo();

	public static DeviceInfo getInstance() {
		return instance;
	}
}
