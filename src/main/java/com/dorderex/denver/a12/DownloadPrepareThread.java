package com.dorderex.denver.a12;

import com.dorderex.denver.R;

/** Asks the camera for the clip's size (DownloadTask.prepare) off the UI thread, then shows the progress and starts. */
class DownloadPrepareThread extends Thread {
	final PreviewActivity activity;

	DownloadPrepareThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		activity.downloadInfo = activity.downloadTask.prepare();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showProgressDialog(R.string.dialog_downloading_single);
				activity.downloadTask.startDownload();
			}
		});
	}
}
