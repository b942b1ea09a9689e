package com.dorderex.denver;

/** While the screen is shown, asks the camera every 5 s for its card, free space and battery. */
class StatusPollThread extends Thread {
	final PreviewActivity activity;

	StatusPollThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (activity.isResumed) {
				sleep(5000);
				if (activity.isResumed) {
					activity.cameraCommander.refreshStatus();
				}
			}
		} catch (InterruptedException e) {
			// onPause ended the loop
		}
	}
}
