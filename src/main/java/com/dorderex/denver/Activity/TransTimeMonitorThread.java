/*
 * Polling thread that runs while ffmpegRunning is true and no stop is requested. Every 200 ms it
 * reads the transcode time, posts message 9 to playbackHandler with that time as a percentage of
 * totalDuration, and refreshes ffmpegRunning from FFmpegIsRunning.
 */
package com.dorderex.denver.Activity;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class TransTimeMonitorThread extends Thread {
    final Main activity;

    TransTimeMonitorThread(Main main_act) {
        this.activity = main_act;
    }

    public void run() {
        super.run();
        while (this.activity.ffmpegRunning) {
            if (this.activity.stopRequested) {
                break;
            }
            int duration = UtilityAdapter.FFmpegVideoGetTransTime(0);
            this.activity.playbackHandler.obtainMessage(9, (int) (duration / this.activity.totalDuration * 100.0F), 0).sendToTarget();
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.ffmpegRunning = UtilityAdapter.FFmpegIsRunning("0");
        }
        // Message 13 is posted only when the loop ended because the process stopped, not after a
        // requested stop.
        if (!this.activity.stopRequested) {
            this.activity.playbackHandler.obtainMessage(13, 0, 0).sendToTarget();
        }
    }
}
