package com.dorderex.denver;

/** Shows the loading view when the live stream has not started half a second after the screen resumed. */
class ResumeThread extends Thread {
	final PreviewActivity activity;

	ResumeThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			sleep(500);
			if (activity.isResumed && activity.vlcPlayer != null && !activity.vlcPlayer.isPlaying()) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.showLoading();
					}
				});
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
