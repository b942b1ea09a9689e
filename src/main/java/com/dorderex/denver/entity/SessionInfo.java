/*
 * Holds the reached camera's app status, software and hardware versions, Wi-Fi SSID, a time and a
 * device id. Every field is a string that its setter stores unchanged, with no validation.
 */
package com.dorderex.denver.entity;

/** The camera a connection reached. */
public class SessionInfo {

	private String appStatus;
	private String swVersion;
	private String hwVersion;
	private String wifiSsid;
	private String time;
	private String deviceId;

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public void setSwVersion(String swVersion) {
		this.swVersion = swVersion;
	}

	public void setHwVersion(String hwVersion) {
		this.hwVersion = hwVersion;
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
