package com.dorderex.denver.un.activity;

import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.dorderex.denver.CameraApplication;

/**
 * After a capture: asks for the card's listing and, once all of it has arrived (a new listing,
 * its last chunk, parsed), asks for the newest file's thumbnail.
 */
class StatusThread extends Thread {

	final CameraMain cameraMain;

	StatusThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		UNIOCtrlDefs.AW_cdr_get_file_list before = CameraApplication.files;
		cameraMain.sendCommand(0xA03E, 1);
		UNIOCtrlDefs.AW_cdr_get_file_list files = CameraApplication.files;
		while (files == before || files.currentIndex + 1 < files.totalCnt || !CameraApplication.statusReceived) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			files = CameraApplication.files;
		}
		cameraMain.requestFileDownload();
	}
}
