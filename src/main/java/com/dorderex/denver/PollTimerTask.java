package com.dorderex.denver;

import java.util.TimerTask;

/**
 * The UN camera's probe (mode 1): the first run searches the LAN; five seconds later the device the
 * search found, if any, is connected to, else the next probe runs.
 */
class PollTimerTask extends TimerTask {

	final ConnectActivity activity;

	PollTimerTask(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.retryCount++ == 0) {
			ConnectActivity.currentDevice = null;
			activity.handler.sendEmptyMessage(101);
		} else {
			activity.refreshDevice();
		}
	}
}
