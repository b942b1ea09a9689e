/*
 * Sleeps 100 ms at a time until CameraApplication.responseReceived turns true, then calls
 * finishSettingChange(0) on the photo size listener's setting; an interrupt returns without making
 * that call.
 */
package com.dorderex.denver.un.activity;

import com.dorderex.denver.CameraApplication;

class PhotoSizeWaitThread extends Thread {

PhotoSizeWaitThread(final ApplyPhotoSizeListener listener) {
	super();
	this.listener = listener;
}

@Override
public void run() {
	// wait until the camera has answered the command
	while (!CameraApplication.responseReceived) {
		try {
			sleep(100L);
		} catch (InterruptedException e) {
			return;
		}
	}
	listener.setting.finishSettingChange(0);
}

final ApplyPhotoSizeListener listener;
}
