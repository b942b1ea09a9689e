package com.dorderex.denver.setting;

import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;

/**
 * Gets the camera's replies by their command number. While saving, reply 2 to the name sends the
 * password; reply 2 to the password ends the save: the camera's Wi-Fi changes, so the app exits 5 s later.
 */
class WifiHandler extends Handler {
    final WifiSettingActivity activity;

    WifiHandler(WifiSettingActivity wifiSettingActivity) {
        this.activity = wifiSettingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 2 || !this.activity.saving) {
            return;
        }
        if (this.activity.pendingPassword != null) {
            String password = this.activity.pendingPassword;
            this.activity.pendingPassword = null;
            this.activity.connection.setSetting("wifi_password", password);
            return;
        }
        this.activity.saving = false;
        this.activity.showToast(R.string.wifi_change_ok_msg);
        postDelayed(new Runnable() {
            public void run() {
                CameraApplication.exitApp();
            }
        }, 5000L);
    }
}
