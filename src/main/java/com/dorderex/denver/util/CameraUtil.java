package com.dorderex.denver.util;

public class CameraUtil {

	/**
	 * The camera's address: the setting "camera.address" (host[:port]) when it is given, else the address
	 * the code names for that camera.
	 */
	public static String address(String named) {
		return System.getProperty("camera.address", named);
	}
}
