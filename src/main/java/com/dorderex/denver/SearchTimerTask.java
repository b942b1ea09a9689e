package com.dorderex.denver;

import java.util.TimerTask;

/**
 * The SDK camera's probe (mode 30/60), every second: once its session is connected and ready the app
 * goes to its screen; after five tries the next probe runs.
 */
class SearchTimerTask extends TimerTask {

	final ConnectActivity activity;

	SearchTimerTask(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isCameraReady()) {
			cancel();
			activity.initCameraApp();
			activity.handler.obtainMessage(5).sendToTarget();
		} else if (++activity.retryCount >= 5) {
			cancel();
			activity.handler.obtainMessage(-2).sendToTarget();
		}
	}
}
