package com.dorderex.denver.setting;

import android.content.DialogInterface;

import com.dorderex.denver.util.TimeUtils;

/** Sets the camera's clock to the phone's time; the reply reloads the list. */
class CameraHintConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CameraHintConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.connection.setSetting("camera_clock", TimeUtils.getCurrentTime());
    }
}
