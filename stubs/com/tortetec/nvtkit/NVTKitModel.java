/*
 * Stand-in for the camera vendor's kit NVTKitModel (an SDK): it sends the settings it is given as the camera's
 * HTTP commands to the camera's address (the camera.address setting) and keeps the event handler it is given.
 */
package com.tortetec.nvtkit;

import android.os.Handler;

import com.dorderex.denver.util.CameraUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NVTKitModel {

	private static Handler eventHandler;

	/** The handler that gets the camera's events (Message.obj: the event's code as text). */
	public static void setWifiEventListener(Handler handler) {
		eventHandler = handler;
	}

	/** A camera event reaches the app: the handler gets it as its Message.obj. */
	public static void notifyEvent(String event) {
		if (eventHandler != null) {
			eventHandler.sendMessage(eventHandler.obtainMessage(1, event));
		}
	}

	/** Exposure (cmd 2005); the camera's status, or null when it refused or did not answer. */
	public static String setMovieEV(String value) {
		return send(2005, value);
	}

	/** Movie size (cmd 2002); the camera's status, or null when it refused or did not answer. */
	public static String setMovieRecordSize(String value) {
		return send(2002, value);
	}

	private static String send(int cmd, String par) {
		try {
			InputStream in = new URL("http://" + CameraUtil.address("192.168.1.254") + "/?custom=1&cmd=" + cmd + "&par=" + par)
					.openStream();
			String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			Matcher status = Pattern.compile("<Status>(-?\\d+)</Status>").matcher(reply);
			return status.find() && !status.group(1).startsWith("-") ? status.group(1) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
