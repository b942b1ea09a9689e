/*
 * Holds the camera's status as twelve String fields, each with a plain setter and most with a
 * getter. Nothing is parsed, checked or given a default, so a field stays null until its setter
 * runs and keeps whatever string was passed, null included.
 */
package com.dorderex.denver.entity;

/** The camera's settings and state as its status reply gave them (ConnectActivity fills it). */
public class CameraStatus {

	/**
	 * Values are compared as text, so callers must use equals rather than ==.
	 */
	private String systemMode;
	private String videoResolution;
	private String photoSize;
	private String recMode;
	private String captureMode;
	private String timelapse;
	private String loopRecord;
	private String autoShoot;
	private String selfTimer;
	private String burstRate;
	private String appStatus;
	private String delayValue;

	/**
	 * Returns null when setSystemMode has not been called yet, so a caller that reads before the
	 * status is filled must allow for null.
	 */
	public String getSystemMode() {
		return systemMode;
	}

	public void setSystemMode(String systemMode) {
		this.systemMode = systemMode;
	}

	public String getVideoResolution() {
		return videoResolution;
	}

	public void setVideoResolution(String videoResolution) {
		this.videoResolution = videoResolution;
	}

	public String getPhotoSize() {
		return photoSize;
	}

	public void setPhotoSize(String photoSize) {
		this.photoSize = photoSize;
	}

	public String getRecMode() {
		return recMode;
	}

	public void setRecMode(String recMode) {
		this.recMode = recMode;
	}

	public String getCaptureMode() {
		return captureMode;
	}

	public void setCaptureMode(String captureMode) {
		this.captureMode = captureMode;
	}

	public String getTimelapse() {
		return timelapse;
	}

	public void setTimelapse(String timelapse) {
		this.timelapse = timelapse;
	}

	public String getLoopRecord() {
		return loopRecord;
	}

	public void setLoopRecord(String loopRecord) {
		this.loopRecord = loopRecord;
	}

	public String getAutoShoot() {
		return autoShoot;
	}

	public void setAutoShoot(String autoShoot) {
		this.autoShoot = autoShoot;
	}

	public String getSelfTimer() {
		return selfTimer;
	}

	public void setSelfTimer(String selfTimer) {
		this.selfTimer = selfTimer;
	}

	public String getBurstRate() {
		return burstRate;
	}

	public void setBurstRate(String burstRate) {
		this.burstRate = burstRate;
	}

	public String getAppStatus() {
		return appStatus;
	}

	/**
	 * Replaces the earlier value outright; nothing is merged, so the last call wins.
	 */
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	/** The delay the preview shows for the current mode. */
	public void setDelayValue(String delayValue) {
		this.delayValue = delayValue;
	}
}
