/*
 * Back handler for the title bar. In mode 2 or 6 it shows the wait-to-exit toast, and in mode 8 or
 * 5 the recording toast. Otherwise it starts UploadActivity and finishes this activity. It neither
 * checks nor changes clickEnabled, so it responds even while that flag is false.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;

class TitleBackClickListener implements View.OnClickListener {
    final Main activity;

    TitleBackClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        Log.e("", "onclick title_back curMode = " + this.activity.currentMode);
        if (this.activity.currentMode == 2 || this.activity.currentMode == 6) {
            // One toast is kept and reused, so repeated taps update it instead of stacking new
            // ones.
            if (this.activity.exitToast == null) {
                this.activity.exitToast = Toast.makeText(this.activity, R.string.stream_exit_wait, Toast.LENGTH_SHORT);
            } else {
                this.activity.exitToast.setText(R.string.stream_exit_wait);
                this.activity.exitToast.setDuration(Toast.LENGTH_SHORT);
            }
            this.activity.exitToast.show();
        } else if (this.activity.currentMode == 8 || this.activity.currentMode == 5) {
            if (this.activity.recordingToast == null) {
                this.activity.recordingToast = Toast.makeText(this.activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
            } else {
                this.activity.recordingToast.setText(R.string.stream_error_recording);
                this.activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
            }
            this.activity.recordingToast.show();
        } else {
            // finish follows startActivity, so this activity leaves the back stack, and pressing
            // back in UploadActivity does not return here.
            this.activity.startActivity(new Intent(this.activity, UploadActivity.class));
            this.activity.finish();
        }
    }
}
