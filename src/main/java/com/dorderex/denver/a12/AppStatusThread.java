package com.dorderex.denver.a12;

import com.dorderex.denver.util.CameraUtil;

/** While the screen is shown and no photo is being taken, plays the live stream again when it has stopped. */
class AppStatusThread extends Thread {
	final PreviewActivity activity;

	AppStatusThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (activity.resumed) {
				sleep(3000);
				if (activity.resumed && !PreviewActivity.photoing && activity.libVlc != null && !activity.libVlc.isPlaying()) {
					activity.libVlc.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
