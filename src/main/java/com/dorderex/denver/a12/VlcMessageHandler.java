package com.dorderex.denver.a12;

import android.os.Handler;
import android.os.Message;

import org.videolan.libvlc.EventHandler;

/** The player's events: playing hides the loading view (unless a photo is being taken), stopped shows it. */
class VlcMessageHandler extends Handler {
	final PreviewActivity activity;

	VlcMessageHandler(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (PreviewActivity.photoing) {
			return;
		}
		switch (msg.getData().getInt("event")) {
		case EventHandler.MediaPlayerPlaying:
			activity.hideLoading();
			break;
		case EventHandler.MediaPlayerStopped:
			activity.showVideoLoading();
			break;
		}
	}
}
