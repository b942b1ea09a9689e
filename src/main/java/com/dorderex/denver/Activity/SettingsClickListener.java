/*
 * Click handler that opens SetActivity only from modes 1, 4, 7 or 9. Mode 8 shows the recording
 * toast, mode 2 shows the capturing toast, and any other mode does nothing. clickEnabled is
 * cleared during handling and restored on every branch, so unlike the playback button it never
 * stays locked after a launch.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;

class SettingsClickListener implements View.OnClickListener {
    final Main activity;

    SettingsClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        if (this.activity.clickEnabled) {
            this.activity.clickEnabled = false;
            // Unlike the capture, mode and HD buttons, only modes 8 and 2 get toasts here; modes 5
            // and 6 match no branch and are silently ignored.
            if (this.activity.currentMode == 8) {
                if (this.activity.recordingToast == null) {
                    this.activity.recordingToast = Toast.makeText(this.activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
                } else {
                    this.activity.recordingToast.setText(R.string.stream_error_recording);
                    this.activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.recordingToast.show();
            } else if (this.activity.currentMode == 2) {
                if (this.activity.captureToast == null) {
                    this.activity.captureToast = Toast.makeText(this.activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                } else {
                    this.activity.captureToast.setText(R.string.stream_error_capturing);
                    this.activity.captureToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.captureToast.show();
            } else if (this.activity.currentMode == 1 || this.activity.currentMode == 4 || this.activity.currentMode == 7 || this.activity.currentMode == 9) {
                this.activity.startActivity(new Intent(this.activity, SetActivity.class));
            }
            this.activity.clickEnabled = true;
        }
    }
}
