package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {
    final WifiSettingActivity activity;

    WifiCancelListener(WifiSettingActivity wifiSettingActivity) {
        activity = wifiSettingActivity;
    }

    /** The dialog closes on its own; nothing is sent. */
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
