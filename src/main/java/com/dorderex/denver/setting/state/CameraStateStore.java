/*
 * Reads and writes one camera property per setting, each by its CameraProperties key. It keeps no
 * values of its own: every call goes to CameraSession.getProperties() at the moment it is made, so
 * it always follows whichever session is current. The card check goes through the session's
 * control instead of its properties.
 */
package com.dorderex.denver.setting.state;

import com.dorderex.denver.camera.session.CameraSession;
import com.icatch.wificam.app.CameraProperties;

/**
 * The SDK camera's settings as the camera holds them: read from it and set on it.
 */
public class CameraStateStore {

	/**
	 * Made on the first getInstance call and then reused; the creation check is not synchronized.
	 */
	private static CameraStateStore instance;

	public static CameraStateStore getInstance() {
		if (instance == null) {
			instance = new CameraStateStore();
		}
		return instance;
	}

	private int get(int property) {
		return CameraSession.getProperties().getPropertyValue(property);
	}

	private void set(int property, int value) {
		CameraSession.getProperties().setPropertyValue(property, value);
	}

	public int getBurstNumber() {
		return get(CameraProperties.BURST);
	}

	public int getWhiteBalance() {
		return get(CameraProperties.WHITE_BALANCE);
	}

	public int getPowerFrequency() {
		return get(CameraProperties.POWER_FREQUENCY);
	}

	public int getDateStamp() {
		return get(CameraProperties.DATE_STAMP);
	}

	public int getDelayTime() {
		return get(CameraProperties.CAPTURE_DELAY);
	}

	public int getTimeLapseValue() {
		return get(CameraProperties.TIME_LAPSE_INTERVAL);
	}

	/** Burst number. */
	public void setBurstNumber(int value) {
		set(CameraProperties.BURST, value);
	}

	/** White balance. */
	public void setWhiteBalance(int value) {
		set(CameraProperties.WHITE_BALANCE, value);
	}

	/** Power frequency. */
	public void setPowerFrequency(int value) {
		set(CameraProperties.POWER_FREQUENCY, value);
	}

	/** Date stamp. */
	public void setDateStamp(int value) {
		set(CameraProperties.DATE_STAMP, value);
	}

	/** Delay (self-timer). */
	public void setDelayTime(int value) {
		set(CameraProperties.CAPTURE_DELAY, value);
	}

	/**
	 * Unlike the other setters this takes an Integer, which is unboxed when passed to set, so a
	 * null value throws NullPointerException there.
	 */
	public void setTimeLapseValue(Integer value) {
		set(CameraProperties.TIME_LAPSE_INTERVAL, value);
	}

	/**
	 * Asks the session's control, not its properties, whether a card is in the camera.
	 */
	public boolean isSdCardExist() {
		return CameraSession.getControl().isSdCardExist();
	}
}
