package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

/**
 * Stops the clip's download and goes back to the live view.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;

	DownloadCancelListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cameraMain.downloader.pause();
		dialog.dismiss();
		cameraMain.startPolling();
	}
}
