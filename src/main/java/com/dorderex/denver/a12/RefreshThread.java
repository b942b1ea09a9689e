package com.dorderex.denver.a12;

/** While the screen is shown, asks the camera every 5 s for its card, free space and battery. */
class RefreshThread extends Thread {
	final PreviewActivity activity;

	RefreshThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (activity.resumed) {
				sleep(5000);
				if (activity.resumed) {
					activity.cameraCommander.refreshStatus();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
