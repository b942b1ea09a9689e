package com.dorderex.denver.util;

import com.dorderex.denver.R;

/**
 * Names of the preferences, intent extras and request/result codes the screens share.
 */
public class IntentKeys {

	public static final String PREFS_NAME = "camera_prefs";
	public static final String bgImageKey = "bg_image";
	public static final String bgColorKey = "bg_color";

	/** DialogActivity, the list picker. In: the title, the current value and the options. */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CURRENT_VALUE = "value";
	public static final String EXTRA_OPTIONS = "options";
	/** The colour variant of the picker: lists the background colours. */
	public static final String EXTRA_COLOR_SETTING = "is_color";
	/** Out: the picked value (under the same key as the current value) and its position. */
	public static final String EXTRA_SELECTED_VALUE = EXTRA_CURRENT_VALUE;
	public static final String EXTRA_POSITION = "position";
	public static final int RESULT_SETTING = 200;

	/** The mode pickers: they return the mode under EXTRA_MODE; the same code asks and answers. */
	public static final String EXTRA_MODE = "mode";
	public static final int SELECT_MODE = 100;

	/** The Wi-Fi setting screens. */
	public static final String EXTRA_SSID = "ssid";
	public static final String EXTRA_WIFI_PASSWORD = "wifi_password";

	/** The folder of the JSON camera's card that holds the media folders. */
	public static final String ROOT_PATH = "/DCIM/";

	/** Text colours of the mode pickers' labels. */
	public static final int COLOR_NORMAL = R.color.white;
	public static final int COLOR_SELECTED = R.color.mode_selected;
}
