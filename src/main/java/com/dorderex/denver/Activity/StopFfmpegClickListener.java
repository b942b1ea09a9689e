/*
 * Dialog handler that sets stopRequested before calling UtilityAdapter.FFmpegKill("0") and posting
 * message 16. The flag makes TransTimeMonitorThread leave its loop without posting message 13.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class StopFfmpegClickListener implements DialogInterface.OnClickListener {
    final Main activity;

    StopFfmpegClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.stopRequested = true;
        UtilityAdapter.FFmpegKill("0");
        this.activity.playbackHandler.obtainMessage(16, 0, 0, null).sendToTarget();
    }
}
