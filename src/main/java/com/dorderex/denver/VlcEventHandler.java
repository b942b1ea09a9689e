package com.dorderex.denver;

import android.os.Handler;
import android.os.Message;

import org.videolan.libvlc.EventHandler;

/** The player's events: playing hides the loading view (unless a recording notice is shown), stopped shows it. */
class VlcEventHandler extends Handler {
	final PreviewActivity activity;

	VlcEventHandler(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.getData().getInt("event")) {
		case EventHandler.MediaPlayerPlaying:
			if (!PreviewActivity.isPhotoing && !PreviewActivity.isTimeRecording) {
				activity.hideLoading();
			}
			break;
		case EventHandler.MediaPlayerStopped:
			activity.showLoading();
			break;
		}
	}
}
