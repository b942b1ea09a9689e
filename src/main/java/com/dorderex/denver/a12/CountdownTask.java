package com.dorderex.denver.a12;

import java.util.TimerTask;

/** Counts the timed shot down once a second in the overlay; at 0 the shot is done. */
class CountdownTask extends TimerTask {
	final PreviewActivity activity;

	CountdownTask(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		activity.countdown--;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.countdown > 0) {
					activity.loadingText.setText("" + activity.countdown);
				} else {
					cancel();
					EventMessageHandler.finishPhoto(activity);
				}
			}
		});
	}
}
