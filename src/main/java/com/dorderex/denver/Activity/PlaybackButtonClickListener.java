/*
 * Click handler that leaves the live view for PbMainActivity. In modes 1, 4, 7 and 9 it stops the
 * preview and then the media stream. Only if both succeed does it unregister seven listener ids,
 * start the activity and set intentLock, which makes later clicks refuse a second launch. Other
 * modes show the recording toast for 8 or the capturing toast for 2, or nothing otherwise, and
 * then re-enable clicks.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

class PlaybackButtonClickListener implements View.OnClickListener {
    final Main activity;

    PlaybackButtonClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        AppLog.write("[Normal] -- Main: ", "pbBtn is clicked");
        // clickEnabled blocks re-entry while a click is handled. Every branch sets it back to true
        // except the intentLock branch and the PbMainActivity launch.
        if (this.activity.clickEnabled) {
            this.activity.clickEnabled = false;
            AppLog.write("[Normal] -- Main: ", "curMode =" + this.activity.currentMode);
            // Because clickEnabled stays false here, every later click goes to the final else and
            // is only logged until something else resets it.
            if (this.activity.intentLock) {
                AppLog.write("[Abnormal] -- Main: ", "intentLock is true,maybe has started another one!");
            } else if (this.activity.currentMode == 1 || this.activity.currentMode == 4 || this.activity.currentMode == 7 || this.activity.currentMode == 9) {
                // The stream is stopped only after stopPreview returns true. A failure at either
                // step logs an error, re-enables clicks and stays on this screen.
                if (this.activity.stopPreview()) {
                    if (this.activity.stopMediaStream()) {
                        // These listener ids are released before PbMainActivity starts. Ids 82 and
                        // 81, which the download confirm handler also releases, stay registered on
                        // this path.
                        this.activity.listeners.unregister(17);
                        this.activity.listeners.unregister(36);
                        this.activity.listeners.unregister(35);
                        this.activity.listeners.unregister(34);
                        this.activity.listeners.unregister(1);
                        this.activity.listeners.unregister(33);
                        this.activity.listeners.unregister(74);
                        Intent intent = new Intent();
                        AppLog.write("[Normal] -- Main: ", "intent:start PbMainActivity.class");
                        intent.setClass(this.activity, PbMainActivity.class);
                        this.activity.startActivity(intent);
                        // intentLock is raised only after startActivity has been called.
                        this.activity.intentLock = true;
                        AppLog.write("[Normal] -- Main: ", "intent:end start PbMainActivity.class");
                        return;
                    }
                    AppLog.write("[Error] -- Main: ", "failed to stopMediaStream");
                    this.activity.clickEnabled = true;
                    return;
                }
                AppLog.write("[Error] -- Main: ", "stopping preview returns false!");
                this.activity.clickEnabled = true;
            } else if (this.activity.currentMode == 8) {
                if (this.activity.recordingToast == null) {
                    this.activity.recordingToast = Toast.makeText(this.activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
                } else {
                    this.activity.recordingToast.setText(R.string.stream_error_recording);
                    this.activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
                }
                this.activity.recordingToast.show();
                this.activity.clickEnabled = true;
                AppLog.write("[Normal] -- Main: ", "end processing for responsing pbBtn clicking");
            } else {
                // Modes other than 1, 4, 7, 8 and 9 end here. Only mode 2 shows the capturing
                // toast; the others just re-enable clicks.
                if (this.activity.currentMode == 2) {
                    if (this.activity.captureToast == null) {
                        this.activity.captureToast = Toast.makeText(this.activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                    } else {
                        this.activity.captureToast.setText(R.string.stream_error_capturing);
                        this.activity.captureToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    this.activity.captureToast.show();
                }
                AppLog.write("[Normal] -- Main: ", "end processing for responsing pbBtn clicking");
                this.activity.clickEnabled = true;
            }
        } else {
            AppLog.write("[Abnormal] -- Main: ", "do not allow to response button clicking");
        }
    }
}
