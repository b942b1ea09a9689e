package com.dorderex.denver.util;

import com.dorderex.denver.R;

/**
 * Names of the preferences, intent extras and request/result codes the screens share. The screens
 * name one thing in several ways; such names carry equal values.
 */
public class IntentKeys {

	public static final String prefsName = "camera_prefs";
	public static final String PREFS_NAME = prefsName;
	public static final String bgImageKey = "bg_image";
	public static final String bgColorKey = "bg_color";

	/** DialogActivity, the list picker. In: the title, the current value and the options. */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_NAME = EXTRA_TITLE;
	public static final String EXTRA_SETTING_NAME = EXTRA_TITLE;
	public static final String EXTRA_SETTING_KEY = EXTRA_TITLE;
	public static final String EXTRA_CURRENT_VALUE = "value";
	public static final String EXTRA_VALUE = EXTRA_CURRENT_VALUE;
	public static final String EXTRA_SETTING_VALUE = EXTRA_CURRENT_VALUE;
	public static final String EXTRA_OPTIONS = "options";
	public static final String EXTRA_LIST = EXTRA_OPTIONS;
	/** The colour variant of the picker: lists the background colours. */
	public static final String EXTRA_COLOR_SETTING = "is_color";
	public static final String EXTRA_IS_COLOR = EXTRA_COLOR_SETTING;
	/** Out: the picked value (under the same key as the current value) and its position. */
	public static final String EXTRA_SELECTED_VALUE = EXTRA_CURRENT_VALUE;
	public static final String EXTRA_PARAM = EXTRA_SELECTED_VALUE;
	public static final String EXTRA_RESULT = EXTRA_SELECTED_VALUE;
	public static final String EXTRA_OPTION = EXTRA_SELECTED_VALUE;
	public static final String EXTRA_SELECTED_OPTION = EXTRA_SELECTED_VALUE;
	public static final String EXTRA_POSITION = "position";
	public static final int RESULT_SETTING = 200;
	public static final int SETTING_VALUE_CODE = RESULT_SETTING;
	public static final int RESULT_PARAM = RESULT_SETTING;
	public static final int RESULT_SELECT = RESULT_SETTING;
	public static final int RESULT_OPTION = RESULT_SETTING;
	public static final int RESULT_OPTION_SELECTED = RESULT_SETTING;

	/** The mode pickers: they return the mode under EXTRA_MODE; the same code asks and answers. */
	public static final String EXTRA_MODE = "mode";
	public static final int SELECT_MODE = 100;
	public static final int RESULT_SELECT_MODE = SELECT_MODE;
	public static final int SELECT_MODE_CODE = SELECT_MODE;
	public static final int RESULT_MODE = SELECT_MODE;
	public static final int MODE_SELECT = SELECT_MODE;
	public static final int REQUEST_MODE = SELECT_MODE;

	/** The Wi-Fi setting screens. */
	public static final String EXTRA_SSID = "ssid";
	public static final String EXTRA_WIFI_NAME = EXTRA_SSID;
	public static final String EXTRA_WIFI_PASSWORD = "wifi_password";

	/** The folder of the JSON camera's card that holds the media folders. */
	public static final String ROOT_PATH = "/DCIM/";

	/** Text colours of the mode pickers' labels. */
	public static final int COLOR_NORMAL = R.color.white;
	public static final int COLOR_SELECTED = R.color.mode_selected;
}
