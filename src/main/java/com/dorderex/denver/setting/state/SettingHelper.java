package com.dorderex.denver.setting.state;

import com.dorderex.denver.camera.session.CameraSession;

/** Camera actions of the settings screen. */
public class SettingHelper {

	/** Formats the camera's card. */
	public boolean formatStorage() {
		return CameraSession.getControl().formatStorage();
	}
}
