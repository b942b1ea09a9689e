package com.dorderex.denver;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	EditCancelListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	/** The dialog closes on its own; the clip stays downloaded. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
