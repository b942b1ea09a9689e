/*
 * Timer task that flips the activity's blinkOn flag on each run and passes the new state to
 * setBlinkState(2, …): 1 when the flag goes false, 0 when it goes true.
 */
package com.dorderex.denver.Activity;

import java.util.TimerTask;

class BlinkTask extends TimerTask {
    final Main activity;

    BlinkTask(Main main_act) {
        this.activity = main_act;
    }

    public void run() {
        if (this.activity.blinkOn) {
            this.activity.blinkOn = false;
            this.activity.setBlinkState(2, 1);
            return;
        }
        this.activity.blinkOn = true;
        this.activity.setBlinkState(2, 0);
    }
}
