/*
 * An empty dialog button handler for SettingActivity, so pressing it changes no setting and sends
 * nothing to the camera.
 */
package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

class HintCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    HintCancelListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /** The dialog closes on its own. */
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
