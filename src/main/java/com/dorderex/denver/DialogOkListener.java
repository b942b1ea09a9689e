package com.dorderex.denver;

import android.content.DialogInterface;

/** OK of the timeout dialog: closes it, and "connect to camera" can be pressed again. */
class DialogOkListener implements DialogInterface.OnClickListener {

	final ConnectActivity activity;

	DialogOkListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
