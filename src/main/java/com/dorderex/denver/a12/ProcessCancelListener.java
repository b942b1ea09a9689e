/*
 * Handles a dialog button by clearing the processing flag, killing ffmpeg job "0" and closing the
 * dialog.
 */
package com.dorderex.denver.a12;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/** Stops the re-encoding; the editor is not opened. */
class ProcessCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	ProcessCancelListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is cleared first, so CompressThread sees it false when ffmpeg stops and skips
		// processDone and message 100.
		activity.processing = false;
		UtilityAdapter.FFmpegKill("0");
		dialog.dismiss();
	}
}
