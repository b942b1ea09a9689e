package com.dorderex.denver.un.activity;

import com.dorderex.denver.download.DownloadInfo;

/**
 * Asks for the clip's size off the UI thread (prepare() is an HTTP request), sets the progress
 * bar's maximum to it and starts the download.
 */
class DownloadPrepareThread extends Thread {

	final CameraMain cameraMain;

	DownloadPrepareThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		DownloadInfo downloadInfo = cameraMain.downloader.prepare();
		cameraMain.progressDialog.setMax(downloadInfo.getFileSize());
		cameraMain.downloader.startDownload();
	}
}
