package com.dorderex.denver.un.activity;

import android.view.View;

import com.softwinner.un.tool.video.UNVideoViewHelper;

/**
 * The live view's state: the loading view shows until the stream plays (unless a capture is using
 * it for its countdown or hint).
 */
class VideoViewListener implements UNVideoViewHelper.UNVideoViewListener {

	final CameraMain cameraMain;

	VideoViewListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onVideoPlay() {
		if (!cameraMain.busy) {
			cameraMain.hideLoading();
		}
	}

	@Override
	public void onVideoStop() {
		cameraMain.loadingView.setVisibility(View.VISIBLE);
	}
}
