package com.tortetec.common;

import android.content.Context;
import android.os.Environment;

import com.dorderex.denver.util.CameraUtil;
import com.dorderex.denver.util.StringUtil;

import java.io.File;

/** The folders of the camera screens, the camera's host, and small name helpers. */
public class FileUtil {

	/** Where files from the camera are downloaded to, and where their thumbnails are kept. */
	public static String downloadPath, directory;
	private static String deviceIp;

	public static void init() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoEditor";
		downloadPath = root + "/Download";
		directory = root + "/Thumb";
		new File(downloadPath).mkdirs();
		new File(directory).mkdirs();
	}

	public static String getString(Context context, int resId) {
		return StringUtil.getString(context, resId);
	}

	/** The camera's address as found on the phone's hotspot (null: the camera is the access point). */
	public static void setDeviceIp(String ip) {
		deviceIp = ip;
	}

	/** The camera's host (and port) every command and file address is made with, through the address setting. */
	public static String getHost() {
		return CameraUtil.address(deviceIp == null ? "192.168.1.254" : deviceIp);
	}

	/** A live-view address of the camera (its host name as named, e.g. 192.168.1.254) on the camera's host (without its port). */
	public static String stream(String url) {
		return url.replace("192.168.1.254", getHost().replaceFirst(":.*", ""));
	}

	/** Whether the name has that extension (case as given). */
	public static boolean isType(String name, String extension) {
		return name != null && name.endsWith("." + extension);
	}
}
