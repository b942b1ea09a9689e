package com.dorderex.denver.setting;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
    final WifiSettingActivity activity;

    SaveCancelListener(WifiSettingActivity wifiSettingActivity) {
        this.activity = wifiSettingActivity;
    }

    /** The dialog closes on its own; nothing is sent. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
