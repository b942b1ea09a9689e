package com.dorderex.denver.un.activity;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * Follows the re-encoding: posts 99 with the share done every 200 ms, then 100 when ffmpeg has
 * finished by itself (not when it was cancelled).
 */
class CompressThread extends Thread {

	final CameraMain cameraMain;

	CompressThread(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void run() {
		while (cameraMain.compressing) {
			int done = UtilityAdapter.FFmpegVideoGetTransTime(0);
			int percent = cameraMain.videoDurationMs > 0 ? (int) (100L * done / cameraMain.videoDurationMs) : 0;
			cameraMain.handler.obtainMessage(99, percent, 0).sendToTarget();
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (cameraMain.compressing && !UtilityAdapter.FFmpegIsRunning("0")) {
				cameraMain.compressFinished = true;
				cameraMain.compressing = false;
			}
		}
		if (cameraMain.compressFinished) {
			cameraMain.handler.obtainMessage(100).sendToTarget();
		}
	}
}
