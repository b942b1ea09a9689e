/*
 * Closes the dialog on any button, then calls finishSettingChange(1) on the setting, passing 1
 * where the wait threads pass 0.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

class DismissAndRestartListener
 implements android.content.DialogInterface.OnClickListener {

DismissAndRestartListener(final CameraSetting setting) {
	super();
	this.setting = setting;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	setting.finishSettingChange(1);
}

final CameraSetting setting;
}
