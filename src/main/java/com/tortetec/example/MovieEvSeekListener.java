/*
 * Listens to the EV seek bar. When the user releases it, the new value is sent to the camera on a
 * background thread; while recording, it only shows a toast and sends nothing.
 */
package com.tortetec.example;

import android.widget.SeekBar;
import android.widget.Toast;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

 class MovieEvSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    MovieEvSeekListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only the release triggers a send, so one drag produces one request rather than one per
     * progress step. When recording blocks the change, the bar is not moved back.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.recording) {
            Toast.makeText(this.activity, FileUtil.getString(this.activity.context, R.string.recording_msg1), Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new MovieEvSetter(this)).start();
    }
}
