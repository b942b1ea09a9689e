/*
 * Switches motion detection on the camera with command 2006 in the background, flipping the owner
 * activity's motionDetectEnabled flag. It logs the reply, adds a failure line when the value is
 * null, then ends loading with showLoading(false).
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

class MotionDetectToggle implements Runnable {
    final MotionDetectCheckListener owner;

    MotionDetectToggle(MotionDetectCheckListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        String motionResultCode;
        String command;

        // Toggles motionDetectEnabled: true sends par=0, false sends par=1. The flag is then set to
        // the opposite value.
        if (owner.activity.motionDetectEnabled) {

            command = "http://192.168.1.254/?custom=1&cmd=2006&par=0";
            motionResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2006)).getValue();
            owner.activity.motionDetectEnabled = false;
        } else {

            command = "http://192.168.1.254/?custom=1&cmd=2006&par=1";
            motionResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2006)).getValue();
            owner.activity.motionDetectEnabled = true;
        }
        // The reply value is logged on success too; a null value prints as "null" here before the
        // failure line.
        Log.e("MenuActivity", "Menu motion_detect result" + motionResultCode);
        if (motionResultCode == null) {
            Log.e("MenuActivity", "motion_detect fail");
        }


        owner.activity.showLoading(false);
    }
}
