/*
 * Runs on the Timer's thread, so it only posts 5151; CameraMain's handler does the countdown's
 * work.
 */
package com.dorderex.denver.un.activity;

import java.util.TimerTask;

/**
 * A tick of the self-timer's countdown (5151).
 */
class PhotoSelfTask extends TimerTask {

	final CameraMain cameraMain;

	PhotoSelfTask(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		cameraMain.handler.sendEmptyMessage(5151);
	}
}
