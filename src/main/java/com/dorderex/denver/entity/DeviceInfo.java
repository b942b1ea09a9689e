/*
 * A plain holder for the phone's model, brand, maker, screen resolution, OS version, a time and a
 * device id. Each field is a string that its setter stores exactly as given, with no checks or
 * conversion, so a null is stored as null.
 */
package com.dorderex.denver.entity;

/** The phone a connection was made from. */
public class DeviceInfo {

	private String model;
	private String brand;
	private String manufacturer;
	private String resolution;
	private String osVersion;
	private String time;
	private String deviceId;

	public void setModel(String model) {
		this.model = model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
