package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

/** Sends the new Wi-Fi name; WifiSettingHandler sends the password once the name is set. */
class WifiConfirmListener implements DialogInterface.OnClickListener {
    final WifiSettingActivity activity;

    WifiConfirmListener(WifiSettingActivity wifiSettingActivity) {
        activity = wifiSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingName = activity.nameEdit.getText().toString();
        activity.pendingPassword = activity.passwordEdit.getText().toString();
        activity.saving = true;
        activity.connectHelper.setSetting("wifi_ssid", activity.pendingName);
    }
}
