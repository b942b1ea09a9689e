package com.dorderex.denver.util;

public class PlayTimeFormat {

	/** A play time in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String formatTime(int seconds) {
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		int s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
