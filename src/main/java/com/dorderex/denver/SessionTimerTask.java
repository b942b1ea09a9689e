package com.dorderex.denver;

import java.util.TimerTask;

/**
 * The JSON camera's probe (mode 7), every two seconds after the session was asked for: its answer
 * (message 1) cancels this task; with no answer by the third check the next probe runs.
 */
class SessionTimerTask extends TimerTask {

	final ConnectActivity activity;

	SessionTimerTask(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (++activity.retryCount > 3) {
			cancel();
			activity.handler.obtainMessage(-2).sendToTarget();
		}
	}
}
