/*
 * Click handler that opens ModeActivity for a result, passing a mode value under the key
 * currentmode. In modes 8 or 5 it shows the recording toast instead, and in modes 2 or 6 the
 * capturing toast. The value passed starts as currentMode and may be replaced based on cameraMode
 * and lastMode. clickEnabled guards the handler and is restored once the activity is launched or
 * the toast is shown.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;

class ModeClickListener implements View.OnClickListener {
    final Main activity;

    ModeClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        // curMode is a local copy, so changing it below only affects the extra sent to
        // ModeActivity, never activity.currentMode.
        int curMode = this.activity.currentMode;
        Log.e("", "onclick iv_modle curMode = " + this.activity.currentMode);
        if (this.activity.clickEnabled) {
            this.activity.clickEnabled = false;
            if (this.activity.currentMode == 8 || this.activity.currentMode == 5) {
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
                // Outside modes 4 and 7, cameraMode 2, 3 and 4 replace the value with 5, 6 and 9;
                // any other cameraMode keeps currentMode. Example: currentMode 1 with cameraMode 3
                // sends 6.
                if (!(this.activity.currentMode == 4 || this.activity.currentMode == 7)) {
                    if (this.activity.cameraMode == 2) {
                        curMode = 5;
                    } else if (this.activity.cameraMode == 3) {
                        curMode = 6;
                    } else if (this.activity.cameraMode == 4) {
                        curMode = 9;
                    }
                } else {
                    if (this.activity.currentMode == 7 && this.activity.cameraMode == 5) {
                        curMode = 2;
                    }
                    // In modes 4 and 7, a lastMode of 7 or 8 overrides everything else, including
                    // the 2 set just above. Example: currentMode 7, cameraMode 5 and lastMode 8
                    // sends 8.
                    if (this.activity.lastMode == 7 || this.activity.lastMode == 8) {
                        curMode = this.activity.lastMode;
                    }
                }
                Log.e("", "currentmode = " + curMode + ",curMode = " + this.activity.currentMode);
                Intent it = new Intent(this.activity, ModeActivity.class);
                it.putExtra("currentmode", curMode);
                // The result comes back through onActivityResult with SELECT_MODE.
                this.activity.startActivityForResult(it, IntentKeys.SELECT_MODE);
            }
            this.activity.clickEnabled = true;
        }
    }
}
