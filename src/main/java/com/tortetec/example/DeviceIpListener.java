/*
 * Receives the camera's device IP and stores it in FileUtil. With no IP it shows the power-off
 * dialog on the UI thread; otherwise it starts HotspotModeChangeTask on a new thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.DeviceIpCallback;
import com.tortetec.common.FileUtil;

 class DeviceIpListener implements DeviceIpCallback {
    final VideoActivity activity;

    DeviceIpListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onDeviceIp(String device_ip) {
        FileUtil.setDeviceIp(device_ip);
        // The mode change does network I/O, so it runs on its own thread rather than inside this
        // callback.
        if (device_ip == null) {
            Log.e("VideoActivity", "device_ip == null");
            this.activity.runOnUiThread(new PowerOffDialogRunner(this));
        } else {
            FileUtil.setDeviceIp(device_ip);
            new Thread(new HotspotModeChangeTask(this)).start();
        }
    }
}
