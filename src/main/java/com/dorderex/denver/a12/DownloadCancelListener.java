/*
 * Handles a dialog button by pausing the running download task, deleting the file at the
 * activity's download path and closing the dialog.
 */
package com.dorderex.denver.a12;

import android.content.DialogInterface;

import java.io.File;

/** Stops the download and drops the part already saved. */
class DownloadCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	DownloadCancelListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadTask.pause();
		// File.delete returns false rather than throwing when nothing exists there yet.
		new File(activity.downloadPath).delete();
		dialog.dismiss();
	}
}
