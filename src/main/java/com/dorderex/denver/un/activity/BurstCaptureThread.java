package com.dorderex.denver.un.activity;

import com.dorderex.denver.CameraApplication;

/**
 * Waits until the camera has taken the burst (its answer to the photo command), then 1000 brings
 * the live view back. Made on the UI thread before the command leaves, so the flag is cleared in
 * time.
 */
class BurstCaptureThread extends Thread {

	final CameraMain cameraMain;

	BurstCaptureThread(CameraMain main) {
		cameraMain = main;
		CameraApplication.responseReceived = false;
	}

	@Override
	public void run() {
		CameraMain.waitFor(false);
		cameraMain.busy = false;
		cameraMain.handler.sendEmptyMessage(1000);
	}
}
