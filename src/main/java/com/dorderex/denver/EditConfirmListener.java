package com.dorderex.denver;

import android.content.DialogInterface;

/** Re-encodes the downloaded clip for the editor: libx264 for the short clip (7), a copy for the free clip (8). */
class EditConfirmListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;
	private final String videoPath;

	EditConfirmListener(PreviewActivity previewActivity, String videoPath) {
		activity = previewActivity;
		this.videoPath = videoPath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog(R.string.video_deal_processing);
		activity.compressVideo(videoPath, activity.previewMode == 7 ? "libx264" : "copy");
	}
}
