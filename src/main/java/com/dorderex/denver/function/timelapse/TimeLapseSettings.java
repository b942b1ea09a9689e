package com.dorderex.denver.function.timelapse;

import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.setting.CameraSettingsManager;
import com.dorderex.denver.setting.state.CameraStateStore;
import com.icatch.wificam.app.CameraProperties;

import java.util.List;

/**
 * The time-lapse interval: the texts the dialog lists and the camera values they stand for, index by index.
 */
public class TimeLapseSettings {

	private static TimeLapseSettings instance;

	public static TimeLapseSettings getInstance() {
		if (instance == null) {
			instance = new TimeLapseSettings();
		}
		return instance;
	}

	public String[] getIntervalUIStrings() {
		return CameraSettingsManager.getInstance().getTimeLapseUIStrings();
	}

	public Integer[] getValues() {
		List<Integer> values = CameraSession.getProperties().getSupportedPropertyValues(CameraProperties.TIME_LAPSE_INTERVAL);
		return values.toArray(new Integer[0]);
	}

	/** The text of the camera's interval now. */
	public String getCurrentInterval() {
		int index = java.util.Arrays.asList(getValues()).indexOf(CameraStateStore.getInstance().getTimeLapseValue());
		String[] texts = getIntervalUIStrings();
		return index >= 0 && index < texts.length ? texts[index] : "";
	}
}
