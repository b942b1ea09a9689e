/*
 * Closes the dialog on any button and does nothing else; the setting passed in is only stored.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

class DismissOnlyListener implements android.content.DialogInterface.OnClickListener
{

DismissOnlyListener(final CameraSetting setting) {
	super();
	this.setting = setting;
}

@Override
public void onClick(DialogInterface dialog, int which)
{
	dialog.dismiss();
}

final CameraSetting setting;
}
