/*
 * Timer task that adds one to the activity's recordingSeconds on each run and posts message 4 to
 * uiHandler, with the new count as its first argument.
 */
package com.dorderex.denver.Activity;

import android.util.Log;

import java.util.TimerTask;

class RecordingTimeTask extends TimerTask {
    final Main activity;

    RecordingTimeTask(Main main_act) {
        this.activity = main_act;
    }

    public void run() {
        this.activity.recordingSeconds = this.activity.recordingSeconds + 1;
        Log.d("1111", "send MESSAGE_UPDATE_RECORDING_TIME lapseTime =" + this.activity.recordingSeconds);
        this.activity.uiHandler.obtainMessage(4, this.activity.recordingSeconds, 0).sendToTarget();
    }
}
