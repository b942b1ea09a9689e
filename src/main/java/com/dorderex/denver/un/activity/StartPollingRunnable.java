/*
 * A Runnable that restarts CameraMain's live video through its video view helper when it runs.
 */
package com.dorderex.denver.un.activity;

/**
 * Plays the live view again.
 */
class StartPollingRunnable implements Runnable {

	final CameraMain cameraMain;

	StartPollingRunnable(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		cameraMain.videoViewHelper.startVideo();
	}
}
