/*
 * On each timer tick, flips the main activity's toggle flag and sends control code 2 with an
 * argument based on the flag's previous state.
 */
package com.dorderex.denver.Activity;

import java.util.TimerTask;

class ToggleTimerTask extends TimerTask {
    final Main mainActivity;

    ToggleTimerTask(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // If the flag was true, it becomes false and sends argument 1. If it was false, it becomes
        // true and sends argument 0.
        if (this.mainActivity.toggleState) {
            this.mainActivity.toggleState = false;
            this.mainActivity.sendControl(2, 1);
            return;
        }
        this.mainActivity.toggleState = true;
        this.mainActivity.sendControl(2, 0);
    }
}
