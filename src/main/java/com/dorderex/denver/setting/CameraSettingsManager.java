/*
 * A lazily created singleton that turns the stored camera state into the settings screen's rows.
 * load must run before the string-array getters, since they read the resources it sets. getValues
 * uses SettingConverter and TimeLapseSettings to make each stored value into display text, in the
 * same order as getTitleIds, so the two lists line up by index.
 */
package com.dorderex.denver.setting;

import android.content.Context;
import android.content.res.Resources;

import com.dorderex.denver.R;
import com.dorderex.denver.function.timelapse.TimeLapseSettings;
import com.dorderex.denver.setting.state.CameraStateStore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The SDK camera's settings list: the row titles, each row's value as the camera holds it now, and the
 * choices each setting offers.
 */
public class CameraSettingsManager {

	private static CameraSettingsManager instance;
	private Resources resources;
	private String appVersion = "";

	public static CameraSettingsManager getInstance() {
		if (instance == null) {
			instance = new CameraSettingsManager();
		}
		return instance;
	}

	/** Takes the texts from the context and the app's version. */
	public void load(Context context) {
		resources = context.getResources();
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// If the package entry can't be read, the version row is left blank instead of the
			// load failing.
			appVersion = "";
		}
	}

	public ArrayList getTitleIds() {
		return new ArrayList(Arrays.asList(R.string.setting_burst, R.string.setting_awb, R.string.setting_power_supply,
				R.string.setting_datestamp, R.string.mode_self_timer, R.string.setting_time_lapse, R.string.setting_format,
				R.string.setting_app_version));
	}

	/** The rows' values in the order of getTitleIds. */
	public ArrayList getValues() {
		SettingConverter converter = new SettingConverter();
		CameraStateStore store = CameraStateStore.getInstance();
		// The eight entries must stay in step with getTitleIds: the format row gets "" and the
		// version row a null-guarded appVersion, so adding a title means adding a value at the
		// same index.
		return new ArrayList(Arrays.asList(converter.toUIValue(0, store.getBurstNumber()).name,
				converter.toUIValue(1, store.getWhiteBalance()).name, converter.toUIValue(2, store.getPowerFrequency()).name,
				converter.toUIValue(3, store.getDateStamp()).name, converter.toUIValue(6, store.getDelayTime()).name,
				TimeLapseSettings.getInstance().getCurrentInterval(), "", appVersion == null ? "" : appVersion));
	}

	public String[] getBurstUIStrings() {
		return resources.getStringArray(R.array.icatch_burst);
	}

	public String[] getWhiteBalanceUIStrings() {
		return resources.getStringArray(R.array.icatch_white_balance);
	}

	public String[] getPowerFrequencyUIStrings() {
		return resources.getStringArray(R.array.icatch_power_frequency);
	}

	public String[] getDateStampUIStrings() {
		return resources.getStringArray(R.array.icatch_date_stamp);
	}

	public String[] getDelayTimeUIStrings() {
		return resources.getStringArray(R.array.icatch_delay_time);
	}

	public String[] getTimeLapseUIStrings() {
		return resources.getStringArray(R.array.icatch_time_lapse);
	}
}
