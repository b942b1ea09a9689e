/*
 * A dialog click handler that does nothing for any button; the host passed in is only stored.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;

class EmptyDialogListener
 implements android.content.DialogInterface.OnClickListener {

EmptyDialogListener(final SettingsHost host) {
	super();
	this.host = host;
}

@Override
public void onClick(DialogInterface dialog, int which) {
}

final SettingsHost host;
}
