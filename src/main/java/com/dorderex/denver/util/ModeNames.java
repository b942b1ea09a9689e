package com.dorderex.denver.util;

import android.content.Context;

import com.dorderex.denver.R;

/** The capture modes: their keys (also the values the JSON cameras take) and their names. */
public class ModeNames {

	/** Mode n (1..10, as the mode pickers number them) has key MODES[n - 1]. */
	public static final String[] MODES = { "record", "record_timelapse", "precise quality",
			"precise quality cont.", "precise self quality", "burst quality", "edit", "freedom", "slow", "loop" };

	private static final int[] NAME_IDS = { R.string.mode_video, R.string.mode_time_lapse,
			R.string.mode_photo, R.string.mode_burst, R.string.mode_self_timer,
			R.string.mode_photo_burst, R.string.mode_edit, R.string.mode_freedom,
			R.string.slowmotion, R.string.setting_video_loop };

	/** The name shown for a mode key, else the string resource named after key, or "" when there is neither. */
	public static String getModeName(Context context, String key) {
		for (int i = 0; i < MODES.length; i++) {
			if (MODES[i].equals(key)) {
				return context.getString(NAME_IDS[i]);
			}
		}
		// "string/" keeps a number (a camera value such as a password) from being taken as a resource id
		int id = key == null ? 0 : context.getResources().getIdentifier("string/" + key, "string", context.getPackageName());
		return id != 0 ? context.getString(id) : "";
	}
}
