/*
 * Runs on the UI thread after a complete HeartbeatTask poll and redraws the recording status area
 * from activity fields. The record button and timer follow recording. In cameraMode 0 the text
 * shows the free capture count; in cameraMode 1 it shows the maximum record time as hh:mm:ss, with
 * the mode name and delay row chosen from currentMode and delaySetting. Unless currentMode is 7 or
 * 8, it also rewrites currentMode to 1 or 2 from delaySetting.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.TextView;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.util.ModeNames;

 class StatusRefresher implements Runnable {
    final HeartbeatTask owner;

    StatusRefresher(HeartbeatTask heartbeatTask) {
        this.owner = heartbeatTask;
    }

    @Override
    public void run() {
        // Recording resets the timer to 00:00:00 and shows the stop icon. Otherwise the timer is
        // hidden but still keeps its layout space, and the start icon is shown.
        if (this.owner.activity.recording) {
            this.owner.activity.recordTimeText.setVisibility(View.VISIBLE);
            this.owner.activity.recordTimeText.setText("00:00:00");
            this.owner.activity.recordButton.setImageResource(R.drawable.iv_video_stop);
            this.owner.activity.maxRecordTimeText.setText(FileUtil.getString(this.owner.activity.context, R.string.Recording));
        } else {
            this.owner.activity.recordTimeText.setVisibility(View.INVISIBLE);
            this.owner.activity.recordButton.setImageResource(R.drawable.iv_video_start);
        }
        // Any cameraMode other than 0 or 1 leaves the texts below as they were.
        if (this.owner.activity.cameraMode == 0) {
            this.owner.activity.maxRecordTimeText.setText(this.owner.activity.freeCaptureNum);
        } else if (this.owner.activity.cameraMode == 1) {
            // States 7 and 8 use ModeNames.MODES[6] and keys[7], and the delay row is hidden.
            if (this.owner.activity.currentMode == 7 || this.owner.activity.currentMode == 8) {
                this.owner.activity.delayStatusLayout.setVisibility(View.GONE);
                this.owner.activity.modeText.setText(ModeNames.getModeName(this.owner.activity.context, ModeNames.MODES[this.owner.activity.currentMode - 1]));
                // max record time is given in seconds, shown as hh:mm:ss
                int intValue = Integer.valueOf(this.owner.activity.maxRecordTime).intValue();
                TextView textView = this.owner.activity.maxRecordTimeText;
                // Integer division splits the seconds: 3725 gives 3725/3600 = 1 hour, (3725/60)%60
                // = 2 minutes and 3725%60 = 5 seconds, shown as 01:02:05. %02d pads but never
                // cuts, so 100 hours show as 100.
                StringBuilder append = new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Integer.valueOf(intValue / 3600)}))).append(":");
                Object[] objArr = new Object[]{Integer.valueOf((intValue / 60) % 60)};
                String timeText = append.append(String.format("%02d", objArr)).append(":").toString();
                objArr = new Object[]{Integer.valueOf(intValue % 60)};
                textView.setText(timeText + String.format("%02d", objArr));
            } else {
                // Only "OFF" or "off" counts as no delay. Any other delaySetting, including other
                // casings, selects mode 2 and shows the delay row.
                if (this.owner.activity.delaySetting.equals("OFF") || this.owner.activity.delaySetting.equals("off")) {
                    this.owner.activity.currentMode = 1;
                    this.owner.activity.delayStatusLayout.setVisibility(View.GONE);
                    this.owner.activity.modeText.setText(ModeNames.getModeName(this.owner.activity.context, ModeNames.MODES[0]));
                } else {
                    this.owner.activity.delayStatusLayout.setVisibility(View.VISIBLE);
                    // When ModeNames returns an empty name, the raw setting is shown instead, the
                    // same fallback CaptureModeUpdater uses.
                    String displayName = ModeNames.getModeName(this.owner.activity.context, this.owner.activity.delaySetting);
                    if (displayName.equals("")) {
                        this.owner.activity.delayText.setText(this.owner.activity.delaySetting);
                    } else {
                        this.owner.activity.delayText.setText(displayName);
                    }
                    // Mode 2 takes its name from MODES[9], not from MODES[currentMode - 1].
                    this.owner.activity.currentMode = 2;
                    this.owner.activity.modeText.setText(ModeNames.getModeName(this.owner.activity.context, ModeNames.MODES[9]));
                }
                // This is the same hh:mm:ss split as above. maxRecordTime must hold a decimal
                // integer string, or Integer.valueOf throws NumberFormatException.
                int intValue = Integer.valueOf(this.owner.activity.maxRecordTime).intValue();
                TextView textView = this.owner.activity.maxRecordTimeText;
                String timeText = new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Integer.valueOf(intValue / 3600)}))).append(":").toString();
                Object[] objArr = new Object[]{Integer.valueOf((intValue / 60) % 60)};
                timeText += String.format("%02d", objArr) + ":";
                objArr = new Object[]{Integer.valueOf(intValue % 60)};
                textView.setText(timeText + String.format("%02d", objArr));
            }
        }
    }
}
