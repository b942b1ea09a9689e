package com.dorderex.denver.un.activity;

import java.util.TimerTask;

/**
 * A tick of the timed photos' countdown (5151).
 */
class PhotoAutoTask extends TimerTask {

	final CameraMain cameraMain;

	PhotoAutoTask(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		cameraMain.handler.sendEmptyMessage(5151);
	}
}
