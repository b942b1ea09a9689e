/*
 * Applies the burst row chosen in CameraSetting's dialog: which, the row's index, is sent as the
 * value.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

import com.dorderex.denver.CameraApplication;

class ApplyBurstListener
 implements android.content.DialogInterface.OnClickListener {

ApplyBurstListener(final CameraSetting setting) {
	super();
	this.setting = setting;
}

/**
 * Same flow as ApplyVideoSizeListener but sends command 0xa058; flags are cleared before
 * sending.
 */
@Override
public void onClick(DialogInterface dialog, int which) {
	CameraApplication.responseSuccess = false;
	CameraApplication.responseReceived = false;
	setting.sendCommand(0xa058, which);
	// Redraws at once from the settings last reported; BurstWaitThread reads them again after the
	// answer.
	setting.refreshSettings();
	new BurstWaitThread(this).start();
	dialog.dismiss();
}

final CameraSetting setting;
}
