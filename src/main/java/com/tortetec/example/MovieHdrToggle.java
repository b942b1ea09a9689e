/*
 * Switches the setting held in the owner activity's wdrEnabled flag by sending command 2004 in the
 * background. It logs a failure when the reply has no value and hides the loading dialog
 * afterwards.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

class MovieHdrToggle implements Runnable {
    final WdrCheckListener owner;

    MovieHdrToggle(WdrCheckListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        String hdrResultCode;
        String command;

        // Toggles wdrEnabled: true sends par=0, false sends par=1. The flag is then set to the
        // opposite value.
        if (owner.activity.wdrEnabled) {

            command = "http://192.168.1.254/?custom=1&cmd=2004&par=0";
            hdrResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2004)).getValue();
            owner.activity.wdrEnabled = false;
        } else {

            command = "http://192.168.1.254/?custom=1&cmd=2004&par=1";
            hdrResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2004)).getValue();
            owner.activity.wdrEnabled = true;
        }
        // A failure is only logged: the flag has already been flipped above and is not restored.
        if (hdrResultCode == null) {
            Log.e("MenuActivity", "movie_hdr fail");
        }

        owner.activity.showLoading(false);
    }
}
