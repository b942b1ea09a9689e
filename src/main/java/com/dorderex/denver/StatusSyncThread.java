package com.dorderex.denver;

/** Gives the camera a second to settle after a stop, then resets the start button and the overlay (1000). */
class StatusSyncThread extends Thread {
	final PreviewActivity activity;

	StatusSyncThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			activity.uiHandler.sendEmptyMessage(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
