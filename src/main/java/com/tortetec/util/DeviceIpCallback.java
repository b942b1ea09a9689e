package com.tortetec.util;

/** Told the camera's IP address on the phone's hotspot, or null when the camera is not there. */
public interface DeviceIpCallback {
	void onDeviceIp(String ip);
}
