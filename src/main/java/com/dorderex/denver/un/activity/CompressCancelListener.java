/*
 * The cancel button of CameraMain's re-encoding progress dialog.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * Cancels the re-encoding: CompressThread stops without posting 100, and 88 closes the dialog.
 */
class CompressCancelListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;

	CompressCancelListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before the kill, so that CompressThread, which only sets compressFinished while
		// compressing is true, leaves its loop without it.
		cameraMain.compressing = false;
		UtilityAdapter.FFmpegKill("0");
		cameraMain.handler.obtainMessage(88).sendToTarget();
	}
}
