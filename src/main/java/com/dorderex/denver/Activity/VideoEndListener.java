package com.dorderex.denver.Activity;

import com.dorderex.denver.common.AppLog;

/**
 * The Class VideoEndListener.
 */
public class VideoEndListener implements com.icatch.wificam.a.c {

    /**
     * Holds the activity whose handler is told when the video ends.
     */
    final PbVideoActivity activity;

    /**
     * Instantiates a new video end listener.
     *
     * @param activity the activity
     */
    public VideoEndListener(PbVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.icatch.wificam.a.b.c arg0) {

        AppLog.log("[Normal] -- PbVideoActivity", "--------------receive VideoIsEndListener ----------------");
        // Posts message 17 with both arguments 0. The activity's handler runs the end-of-video
        // handling.
        this.activity.handler.obtainMessage(17, 0, 0).sendToTarget();
    }

}
