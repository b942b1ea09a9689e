/*
 * Flips the camera's auto-recording setting off the UI thread. It reads the activity's
 * autoRecordEnabled flag and sends the opposite value as par of command 2012. It then stores the
 * new flag, logs the reply value and hides the loading dialog with showLoading(false).
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

class AutoRecordingToggle implements Runnable {
    final AutoRecordCheckListener owner;

    AutoRecordingToggle(AutoRecordCheckListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        String autoRecordResult;
        String command;

        // Both branches set the flag to its new value before the reply is checked, so it changes
        // whether or not a value comes back.
        if (owner.activity.autoRecordEnabled) {

            command = "http://192.168.1.254/?custom=1&cmd=2012&par=0";
            autoRecordResult = CameraApi.parseResponse(CameraApi.sendCommand(command, 2012)).getValue();
            owner.activity.autoRecordEnabled = false;
        } else {

            command = "http://192.168.1.254/?custom=1&cmd=2012&par=1";
            autoRecordResult = CameraApi.parseResponse(CameraApi.sendCommand(command, 2012)).getValue();
            owner.activity.autoRecordEnabled = true;
        }
        Log.e("MenuActivity", "Menu set_auto_recording result" + autoRecordResult);
        if (autoRecordResult == null) {
            Log.e("MenuActivity", "set_auto_recording fail");
        }


        owner.activity.showLoading(false);
    }
}
