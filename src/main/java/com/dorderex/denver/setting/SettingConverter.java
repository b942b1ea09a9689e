package com.dorderex.denver.setting;

import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.model.SettingValue;
import com.icatch.wificam.app.CameraProperties;

import java.util.List;

/**
 * Turns a setting's camera value into the text the list shows and back. Codes: 0 burst, 1 white balance,
 * 2 power frequency, 3 date stamp, 6 delay time. The n-th text of a setting stands for the n-th value the
 * camera supports for it.
 */
public class SettingConverter {

	static final int[] PROPERTIES = { CameraProperties.BURST, CameraProperties.WHITE_BALANCE,
			CameraProperties.POWER_FREQUENCY, CameraProperties.DATE_STAMP, 0, 0, CameraProperties.CAPTURE_DELAY };

	private String[] texts(int code) {
		CameraSettingsManager settings = CameraSettingsManager.getInstance();
		switch (code) {
		case 0:
			return settings.getBurstUIStrings();
		case 1:
			return settings.getWhiteBalanceUIStrings();
		case 2:
			return settings.getPowerFrequencyUIStrings();
		case 3:
			return settings.getDateStampUIStrings();
		default:
			return settings.getDelayTimeUIStrings();
		}
	}

	/** The text of the value; the value itself when the camera lists no such value. */
	public SettingValue toUIValue(int code, int value) {
		List<Integer> values = CameraSession.getProperties().getSupportedPropertyValues(PROPERTIES[code]);
		int index = values.indexOf(value);
		String[] texts = texts(code);
		return new SettingValue(index >= 0 && index < texts.length ? texts[index] : String.valueOf(value));
	}

	/** The camera value of the text (an Integer); the first supported value for an unknown text. */
	public Object toValue(int code, String ui) {
		List<Integer> values = CameraSession.getProperties().getSupportedPropertyValues(PROPERTIES[code]);
		int index = java.util.Arrays.asList(texts(code)).indexOf(ui);
		return values.get(index >= 0 && index < values.size() ? index : 0);
	}
}
