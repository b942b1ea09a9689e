package com.dorderex.denver.un.activity;

/**
 * Waits for the newest file's thumbnail path, then 102 shows it.
 */
class FileDownloadThread extends Thread {

	final CameraMain cameraMain;

	FileDownloadThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		CameraMain.waitFor(true);
		cameraMain.handler.sendEmptyMessage(102);
	}
}
