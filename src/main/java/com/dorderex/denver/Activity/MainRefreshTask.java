/*
 * Timer task that calls onTimerTick(1) on its Main each time the timer fires.
 */
package com.dorderex.denver.Activity;

import java.util.TimerTask;

class MainRefreshTask extends TimerTask {
	final Main owner;

	MainRefreshTask(Main main) {
		this.owner = main;
	}

	public void run() {
		this.owner.onTimerTick(1);
	}
}
