/*
 * Handles a dialog button by asking the activity's commander to stop the camera session, then
 * ending the whole app.
 */
package com.dorderex.denver.a12;

import android.content.DialogInterface;

import com.dorderex.denver.CameraApplication;

/** Ends the camera session and leaves the app. */
class StopConnectListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	StopConnectListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The session is stopped before the exit, while the activity and its commander still
		// exist.
		activity.cameraCommander.stopSession();
		CameraApplication.exitApp();
	}
}
