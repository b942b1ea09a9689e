package com.dorderex.denver.un.activity;

import com.dorderex.denver.CameraApplication;

/**
 * Once the camera has acknowledged a setting, reads its settings again; then 0 shows them.
 */
class CommandThread extends Thread {

	final CameraMain cameraMain;

	CommandThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		CameraMain.waitFor(false);
		CameraApplication.statusReceived = false;
		cameraMain.sendCommand(0xA034, -1);
		CameraMain.waitFor(true);
		cameraMain.handler.sendEmptyMessage(0);
	}
}
