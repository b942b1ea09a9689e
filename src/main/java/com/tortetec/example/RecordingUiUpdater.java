/*
 * Refreshes VideoActivity's recording controls from its recording flag. When stopped, it hides the
 * timer and shows the start icon. When recording, it resets the timer to 00:00:00, shows it,
 * switches to the stop icon and puts the recording label in maxRecordTimeText.
 */
package com.tortetec.example;

import android.view.View;

import com.dorderex.denver.R;
import com.tortetec.common.FileUtil;

class RecordingUiUpdater implements Runnable {
    final VideoActivity activity;

    RecordingUiUpdater(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        if (!activity.recording) {
            activity.recordTimeText.setVisibility(View.INVISIBLE);
            activity.recordButton.setImageResource(R.drawable.iv_video_start);

            // After recording stops in currentMode 7 or 8, the newest video is looked up on a
            // background thread and then downloaded.
            if (activity.currentMode == 7 || activity.currentMode == 8) {
                // Loading is turned on here and turned off by VideoFileLoadedCallback once the
                // lookup ends.
                activity.setLoading(true);
                new Thread(new VideoFileListLoader(this)).start();
            }

        } else {
            activity.recordTimeText.setVisibility(View.VISIBLE);
            activity.recordTimeText.setText("00:00:00");
            activity.recordButton.setImageResource(R.drawable.iv_video_stop);
            activity.maxRecordTimeText.setText(FileUtil.getString(activity.context, R.string.Recording));
        }
    }
}
