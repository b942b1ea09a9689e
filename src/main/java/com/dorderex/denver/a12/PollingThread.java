package com.dorderex.denver.a12;

/** Asks the camera once for its card, free space and battery, after a stop or on resume; then resets the start button and the overlay (1000). */
class PollingThread extends Thread {
	final PreviewActivity activity;

	PollingThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		activity.cameraCommander.refreshStatus();
		activity.handler.sendEmptyMessage(1000);
	}
}
