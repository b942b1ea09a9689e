package com.dorderex.denver.un.activity;

import com.dorderex.denver.CameraApplication;

/**
 * Waits for the camera's settings (asked by refreshStatus), then 106 rebuilds the labels.
 */
class RefreshStatusThread extends Thread {

	final CameraMain cameraMain;

	RefreshStatusThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		CameraMain.waitFor(true);
		cameraMain.handler.sendEmptyMessage(106);
	}
}
