/*
 * Handles a choice in a video size dialog: it sends command 0xa001 with the picked index,
 * refreshes the settings, starts a thread that waits for the camera's reply, and closes the dialog
 * without waiting for that reply.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

import com.dorderex.denver.CameraApplication;

class ApplyVideoSizeListener
 implements android.content.DialogInterface.OnClickListener {

ApplyVideoSizeListener(final CameraSetting setting) {
	super();
	this.setting = setting;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// Both flags are cleared before the command goes out, so a reply left over from an earlier
	// command cannot end the new wait at once.
	CameraApplication.responseSuccess = false;
	CameraApplication.responseReceived = false;
	setting.sendCommand(0xa001, which);			
	setting.refreshSettings();
	new VideoSizeWaitThread(this).start();
	dialog.dismiss();
}

final CameraSetting setting;
}
