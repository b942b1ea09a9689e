package com.dorderex.denver.a12;

import android.os.Handler;
import android.os.Message;

/** 3: the video size changed, lay the surface out again. */
class ResizeMessageHandler extends Handler {
	final PreviewActivity activity;

	ResizeMessageHandler(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			activity.updateSurfaceLayout();
		}
	}
}
