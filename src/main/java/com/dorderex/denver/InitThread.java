package com.dorderex.denver;

/**
 * Started once at the end of the application's set-up; nothing in the app reads a result of it.
 */
class InitThread extends Thread {

	final CameraApplication app;

	InitThread(CameraApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
	}
}
