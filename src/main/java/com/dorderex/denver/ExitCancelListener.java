/*
 * Does nothing on click, so the camera session stays open and the preview screen remains.
 */
package com.dorderex.denver;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	ExitCancelListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	/** The dialog closes on its own. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
