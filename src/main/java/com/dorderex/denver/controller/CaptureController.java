package com.dorderex.denver.controller;

import android.os.Handler;

import com.dorderex.denver.Activity.Main;
import com.dorderex.denver.camera.session.CameraSession;
import com.icatch.wificam.a.b.j;
import com.icatch.wificam.app.CameraProperties;
import com.icatch.wificam.app.Control;

/**
 * Switches the SDK camera between preview, capture and recording for Main, and tells Main's handler:
 * message 30 = Main's new mode (arg1), 31 = a photo or clip landed on the card, 32 = recording started,
 * 33 = the camera refused.
 * Targets: 4 video preview (ends a recording), 5 record, 11 and 9 take a photo now, 0 take a photo after
 * the camera's self-timer delay.
 */
public class CaptureController {

	private final Main main;
	private final Handler handler;
	private final Control control = CameraSession.getControl();

	public CaptureController(Main main, Handler handler) {
		this.main = main;
		this.handler = handler;
	}

	public void switchMode(int target) {
		final int mode = main.currentMode;
		switch (target) {
		case 4:
			if (control.isRecording()) {
				boolean stopped = control.stopMovieRecord();
				send(30, mode == 8 ? 7 : 4);
				send(stopped ? 31 : 33, 0);
			} else if (control.changePreviewMode(j.ICH_VIDEO_PREVIEW_MODE)) {
				send(30, 4);
			} else {
				send(33, 0);
			}
			break;
		case 5:
			if (control.startMovieRecord()) {
				send(30, mode == 7 ? 8 : 5);
				send(32, 0);
			} else {
				send(33, 0);
			}
			break;
		case 9:
		case 11:
			send(30, 2);
			boolean taken = control.capturePhoto();
			send(30, mode);
			send(taken ? 31 : 33, 0);
			break;
		case 0:
			send(30, 6);
			handler.postDelayed(new Runnable() {
				public void run() {
					boolean taken = control.capturePhoto();
					send(30, mode);
					send(taken ? 31 : 33, 0);
				}
			}, 1000L * CameraSession.getProperties().getPropertyValue(CameraProperties.CAPTURE_DELAY));
			break;
		}
	}

	private void send(int what, int arg1) {
		handler.obtainMessage(what, arg1, 0).sendToTarget();
	}
}
