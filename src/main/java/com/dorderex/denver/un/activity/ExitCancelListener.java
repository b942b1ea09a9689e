/*
 * Closes the dialog and nothing more, so CameraMain stays open and its tool is not released.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;

	ExitCancelListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
