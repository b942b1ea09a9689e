package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

import com.dorderex.denver.util.TimeUtils;

/** Sets the camera's clock to the phone's time; the reply reloads the list. */
class HintConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    HintConfirmListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.connectHelper.setSetting("camera_clock", TimeUtils.getCurrentTime());
    }
}
