package com.dorderex.denver;

import com.dorderex.denver.util.CameraUtil;

/** While the screen is shown, plays the live stream again when the player has stopped. */
class PlaybackPollThread extends Thread {
	final PreviewActivity activity;

	PlaybackPollThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (activity.isResumed) {
				sleep(3000);
				if (activity.isResumed && activity.vlcPlayer != null && !activity.vlcPlayer.isPlaying()) {
					activity.vlcPlayer.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
				}
			}
		} catch (InterruptedException e) {
			// onPause ended the loop
		}
	}
}
