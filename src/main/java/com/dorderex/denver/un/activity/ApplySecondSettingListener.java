package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

import com.dorderex.denver.CameraApplication;

class ApplySecondSettingListener
 implements android.content.DialogInterface.OnClickListener {

ApplySecondSettingListener(final CameraSetting setting) {
	super();
	this.setting = setting;
}

/**
 * Same flow as the first apply listener but sends command 0xa005; flags are cleared before
 * sending.
 */
@Override
public void onClick(DialogInterface dialog, int which) {
	CameraApplication.responseSuccess = false;
	CameraApplication.responseReceived = false;
	setting.sendCommand(0xa005, which);
	setting.refreshSettings();
	new SecondSettingWaitThread(this).start();
	dialog.dismiss();
	if(setting.connection == null);
}

final CameraSetting setting;
}
