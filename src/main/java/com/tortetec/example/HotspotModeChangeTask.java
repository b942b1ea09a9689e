/*
 * Runs on its own thread once the device IP is known. After a short delay it sends the activity's
 * cameraMode to the camera and posts LiveViewPlayTask to the UI thread when the reply carries a
 * status. It then starts the heartbeat.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.entity.CameraApi;

 class HotspotModeChangeTask implements Runnable {
    final DeviceIpListener owner;

    HotspotModeChangeTask(DeviceIpListener deviceIpListener) {
        this.owner = deviceIpListener;
    }

    @Override
    public void run() {
        this.owner.activity.delay(100);
        // cameraMode is appended as the par value, so mode 1 sends "par=1".
        if (CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3001&par=" + this.owner.activity.cameraMode, 3001)).getStatus() == null) {
            Log.e("VideoActivity", "mode_change fail");
        } else {
            this.owner.activity.runOnUiThread(new LiveViewPlayTask(this));
        }
        // This runs after both outcomes, so the heartbeat starts even when the mode change
        // failed.
        this.owner.activity.startHeartbeat();
    }
}
