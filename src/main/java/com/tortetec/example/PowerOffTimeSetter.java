/*
 * Sets the camera's power-off time in the background: index picks an entry of
 * CameraConfig.powerOffValues, which is parsed as an integer and sent as par of command 3007.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.CameraConfig;
import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class PowerOffTimeSetter implements Runnable {
    final PowerOffItemListener owner;
    private final int index;

    PowerOffTimeSetter(PowerOffItemListener listener, int i) {
        this.owner = listener;
        this.index = i;
    }

    @Override
    public void run() {
        ConfigEntry configEntry = CameraApi.parseResponse(
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3007&par=" + Integer.valueOf((String) CameraConfig.powerOffValues.get(index)), 3007));
        String result = configEntry.getValue();
        if (result == null) {
            Log.e("MenuActivity", "setPowerOffTime fail");
        }
        owner.owner.activity.showLoading(false);
    }
}
