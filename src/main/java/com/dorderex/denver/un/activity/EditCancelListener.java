/*
 * Closes the dialog it is attached to and does nothing else; the clip is not opened.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;

	EditCancelListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
