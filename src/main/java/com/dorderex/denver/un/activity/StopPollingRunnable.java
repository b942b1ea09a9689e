package com.dorderex.denver.un.activity;

/**
 * Stops the live view while the camera is busy or the screen is away.
 */
class StopPollingRunnable implements Runnable {

	final CameraMain cameraMain;

	StopPollingRunnable(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		cameraMain.videoViewHelper.stopVideo();
	}
}
