package com.dorderex.denver.a12;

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
			if (activity.resumed && !PreviewActivity.photoing && activity.libVlc != null && !activity.libVlc.isPlaying()) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.showVideoLoading();
					}
				});
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
