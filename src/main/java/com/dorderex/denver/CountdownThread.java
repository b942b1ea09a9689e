package com.dorderex.denver;

/** While recording (and on screen), asks the camera each second how long it has recorded (515). */
class CountdownThread extends Thread {
	final PreviewActivity activity;

	CountdownThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		try {
			while (PreviewActivity.isRecording && activity.isResumed) {
				sleep(1000);
				activity.cameraCommander.requestRecordTime();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
