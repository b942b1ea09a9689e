/*
 * Handles the confirm button of the exit dialog.
 */
package com.dorderex.denver;

import android.content.DialogInterface;

/** Ends the camera session and leaves the app. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	ExitConfirmListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The camera session is stopped while the app is still running, and only then does the app
		// exit.
		activity.cameraCommander.stopSession();
		CameraApplication.exitApp();
	}
}
