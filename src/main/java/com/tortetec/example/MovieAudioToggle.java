/*
 * Toggles movie audio in the background. When audioEnabled is true it sends par=0 of command 2007
 * and clears the flag; when false it sends par=1 and sets it. A null reply value is only logged,
 * and then the loading dialog is hidden.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

class MovieAudioToggle implements Runnable {
    final AudioCheckListener owner;

    MovieAudioToggle(AudioCheckListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        String audioResultCode;
        String command;

        if (owner.activity.audioEnabled) {

            command = "http://192.168.1.254/?custom=1&cmd=2007&par=0";
            audioResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2007)).getValue();
            owner.activity.audioEnabled = false;
        } else {

            command = "http://192.168.1.254/?custom=1&cmd=2007&par=1";
            audioResultCode = CameraApi.parseResponse(CameraApi.sendCommand(command, 2007)).getValue();
            owner.activity.audioEnabled = true;
        }
        if (audioResultCode == null) {
            Log.e("MenuActivity", "movie_audio fail");
        }


        owner.activity.showLoading(false);
    }
}
