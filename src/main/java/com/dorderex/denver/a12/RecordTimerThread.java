package com.dorderex.denver.a12;

/** While recording (and on screen), asks the camera each second how long it has recorded (515). */
class RecordTimerThread extends Thread {
	final PreviewActivity activity;

	RecordTimerThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (PreviewActivity.recording && activity.resumed) {
				sleep(1000);
				activity.cameraCommander.requestRecordTime();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
