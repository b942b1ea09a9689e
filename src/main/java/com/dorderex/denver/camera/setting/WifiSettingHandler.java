package com.dorderex.denver.camera.setting;

import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;

/**
 * Gets the camera's replies by their command number. While saving, reply 2 to the name sends the
 * password; reply 2 to the password ends the save: the camera's Wi-Fi changes, so the app exits 5 s later.
 */
class WifiSettingHandler extends Handler {
    final WifiSettingActivity activity;

    WifiSettingHandler(WifiSettingActivity wifiSettingActivity) {
        activity = wifiSettingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2 || !activity.saving) {
            return;
        }
        if (activity.pendingPassword != null) {
            String password = activity.pendingPassword;
            activity.pendingPassword = null;
            activity.connectHelper.setSetting("wifi_password", password);
            return;
        }
        activity.saving = false;
        activity.showToast(R.string.wifi_change_ok_msg);
        postDelayed(new Runnable() {
            public void run() {
                CameraApplication.exitApp();
            }
        }, 5000L);
    }
}
