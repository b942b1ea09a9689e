package com.dorderex.denver.entity;

import java.util.List;

/** What one connection recorded: the phone, the camera session and the shots taken. */
public class CameraInfo {

	private DeviceInfo deviceInfo;
	private SessionInfo sessionInfo;
	private List<MediaRecord> records;

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setSessionInfo(SessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public List<MediaRecord> getRecords() {
		return records;
	}

	public void setRecords(List<MediaRecord> records) {
		this.records = records;
	}
}
