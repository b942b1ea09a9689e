/*
 * An empty dialog button handler: pressing it leaves the camera session and the activity's state
 * as they were.
 */
package com.dorderex.denver.a12;

import android.content.DialogInterface;

class StopCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	StopCancelListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	/** The dialog closes on its own. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
