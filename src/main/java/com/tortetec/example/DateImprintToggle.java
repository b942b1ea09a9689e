/*
 * Toggles the camera's date imprint in the background. When timeEnabled is true it sends par=0 of
 * command 2008 and clears the flag; when false it sends par=1 and sets it. A null reply value is
 * only logged, and then the loading dialog is hidden.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

class DateImprintToggle implements Runnable {
    final TimeCheckListener owner;

    DateImprintToggle(TimeCheckListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        String imprintResultCode;
        String command;

        if (owner.activity.timeEnabled) {

            command = "http://192.168.1.254/?custom=1&cmd=2008&par=0";
            imprintResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2008)).getValue();
            owner.activity.timeEnabled = false;
        } else {

            command = "http://192.168.1.254/?custom=1&cmd=2008&par=1";
            imprintResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2008)).getValue();
            owner.activity.timeEnabled = true;
        }
        if (imprintResultCode == null) {
            Log.e("MenuActivity", "dateimprint fail");
        }


        owner.activity.showLoading(false);
    }
}
