/*
 * A dialog button listener for SettingActivity whose click does nothing, so the dialog simply
 * closes.
 */
package com.dorderex.denver.setting;

import android.content.DialogInterface;

class CameraHintCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CameraHintCancelListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /** The dialog closes on its own. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
