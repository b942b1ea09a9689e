/*
 * Shows, on the UI thread, the photo size HeartbeatTask read for key "1002" in resolutionText.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.CameraConfig;

 class PhotoSizeLabelUpdater implements Runnable {
    final HeartbeatTask owner;
    private final String value;

    PhotoSizeLabelUpdater(HeartbeatTask heartbeatTask, String str) {
        this.owner = heartbeatTask;
        this.value = str;
    }

    @Override
    public void run() {
        Log.e("", "aaa val = " + this.value);
        // The status is parsed as a decimal index into CameraConfig.photoSizeOptions, so "0" shows
        // the first option. resolutionText is shared with MovieSizeLabelUpdater, and HeartbeatTask
        // chooses between them by cameraMode.
        this.owner.activity.resolutionText.setText((CharSequence) CameraConfig.photoSizeOptions.get(Integer.valueOf(this.value).intValue()));
    }
}
