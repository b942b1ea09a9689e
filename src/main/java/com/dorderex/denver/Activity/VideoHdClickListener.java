/*
 * Click handler that asks the shared CaptureController to switch to mode 5 when currentMode is 4
 * or 7. Modes 8 or 5 show the recording toast, modes 2 or 6 show the capturing toast, and every
 * other mode switches to mode 4. clickEnabled is cleared for the duration and always restored.
 */
package com.dorderex.denver.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.controller.CaptureController;

class VideoHdClickListener implements View.OnClickListener {
    final Main activity;

    VideoHdClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        Log.e("", "onclick video_hd_btn curMode = " + this.activity.currentMode);
        if (this.activity.clickEnabled) {
            this.activity.clickEnabled = false;
            if (this.activity.currentMode == 4 || this.activity.currentMode == 7) {
                // Both branches create the controller with uiHandler, as the capture button does,
                // so whichever click comes first creates the instance that every later click
                // reuses.
                if (this.activity.captureController == null) {
                    this.activity.captureController = new CaptureController(this.activity, this.activity.uiHandler);
                }
                this.activity.captureController.switchMode(5);
            } else if (this.activity.currentMode == 8 || this.activity.currentMode == 5) {
                if (this.activity.recordingToast == null) {
                    this.activity.recordingToast = Toast.makeText(this.activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
                } else {
                    this.activity.recordingToast.setText(R.string.stream_error_recording);
                    this.activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.recordingToast.show();
            } else if (this.activity.currentMode == 2 || this.activity.currentMode == 6) {
                if (this.activity.captureToast == null) {
                    this.activity.captureToast = Toast.makeText(this.activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                } else {
                    this.activity.captureToast.setText(R.string.stream_error_capturing);
                    this.activity.captureToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.captureToast.show();
            } else {
                // Any mode not tested above, including 1 and 9, reaches this branch and gets
                // switchMode(4).
                if (this.activity.captureController == null) {
                    this.activity.captureController = new CaptureController(this.activity, this.activity.uiHandler);
                }
                this.activity.captureController.switchMode(4);
            }
            this.activity.clickEnabled = true;
        }
    }
}
