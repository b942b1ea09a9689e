/*
 * Click handler for a capture button. It refuses to act in modes 2 or 6, which show the capturing
 * toast, and in modes 8 or 5, which show the recording toast. In any other mode it asks a
 * CaptureController to switch to a mode picked from the activity's cameraMode. clickEnabled is
 * cleared while the click is handled and restored at the end, so a click that arrives during
 * handling is dropped.
 */
package com.dorderex.denver.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.controller.CaptureController;

class DelayCaptureClickListener implements View.OnClickListener {
    final Main activity;

    DelayCaptureClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        Log.e("", "onclick delay_capture_btn curMode = " + this.activity.currentMode);
        if (this.activity.clickEnabled) {
            this.activity.clickEnabled = false;
            if (this.activity.currentMode == 2 || this.activity.currentMode == 6) {
                if (this.activity.captureToast == null) {
                    this.activity.captureToast = Toast.makeText(this.activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                } else {
                    this.activity.captureToast.setText(R.string.stream_error_capturing);
                    this.activity.captureToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.captureToast.show();
            } else if (this.activity.currentMode == 8 || this.activity.currentMode == 5) {
                if (this.activity.recordingToast == null) {
                    this.activity.recordingToast = Toast.makeText(this.activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
                } else {
                    this.activity.recordingToast.setText(R.string.stream_error_recording);
                    this.activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.recordingToast.show();
            } else {
                // The controller is created on first use and kept on the activity, so later clicks
                // from this button and the HD button share one instance.
                if (this.activity.captureController == null) {
                    this.activity.captureController = new CaptureController(this.activity, this.activity.uiHandler);
                }
                // cameraMode maps to a controller mode as follows: 2 and 5 both give 11, 3 gives 0
                // and 4 gives 9. Any other value switches nothing.
                if (this.activity.cameraMode == 2) {
                    this.activity.captureController.switchMode(11);
                } else if (this.activity.cameraMode == 3) {
                    this.activity.captureController.switchMode(0);
                } else if (this.activity.cameraMode == 4) {
                    this.activity.captureController.switchMode(9);
                } else if (this.activity.cameraMode == 5) {
                    this.activity.captureController.switchMode(11);
                }
            }
            this.activity.clickEnabled = true;
        }
    }
}
