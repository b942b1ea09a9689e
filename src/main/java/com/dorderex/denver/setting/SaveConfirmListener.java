package com.dorderex.denver.setting;

import android.content.DialogInterface;

/** Sends the new Wi-Fi name; WifiHandler sends the password once the name is set. */
class SaveConfirmListener implements DialogInterface.OnClickListener {
    final WifiSettingActivity activity;

    SaveConfirmListener(WifiSettingActivity wifiSettingActivity) {
        this.activity = wifiSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.pendingSsid = this.activity.wifiNameEdit.getText().toString();
        this.activity.pendingPassword = this.activity.wifiPwdEdit.getText().toString();
        this.activity.saving = true;
        this.activity.connection.setSetting("wifi_ssid", this.activity.pendingSsid);
    }
}
