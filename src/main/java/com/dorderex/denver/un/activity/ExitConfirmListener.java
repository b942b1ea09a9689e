package com.dorderex.denver.un.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.denver.UploadActivity;

/**
 * Leaves the camera as the title's back button does: the tool is released, then UploadActivity.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;

	ExitConfirmListener(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		cameraMain.releaseTool();
		cameraMain.startActivity(new Intent(cameraMain, UploadActivity.class));
		cameraMain.finish();
	}
}
