/*
 * A do-nothing button listener for SdCardSettingActivity's dialog; choosing it sends nothing to
 * the camera and leaves closing to the dialog.
 */
package com.dorderex.denver.setting;

import android.content.DialogInterface;

class FormatCancelListener implements DialogInterface.OnClickListener {
    final SdCardSettingActivity activity;

    FormatCancelListener(SdCardSettingActivity sdCardSettingActivity) {
        this.activity = sdCardSettingActivity;
    }

    /** The dialog closes on its own. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
