package com.dorderex.denver.un.activity;

import com.dorderex.denver.CameraApplication;

/**
 * Once the camera has acknowledged the start, counts the recording's seconds: 104 each second
 * while it records.
 */
class StartRecordThread extends Thread {

	final CameraMain cameraMain;

	StartRecordThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		CameraMain.waitFor(true);
		while (CameraApplication.curStatus == 3) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (CameraApplication.curStatus == 3) {
				cameraMain.recordSeconds++;
				cameraMain.handler.sendEmptyMessage(104);
			}
		}
	}
}
