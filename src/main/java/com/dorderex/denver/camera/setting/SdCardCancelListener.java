/*
 * Cancel button of the SD card format dialog; its click does nothing, so the dialog closes and the
 * card is not formatted.
 */
package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

class SdCardCancelListener implements DialogInterface.OnClickListener {
    final SdCardSettingActivity activity;

    SdCardCancelListener(SdCardSettingActivity sdCardSettingActivity) {
        activity = sdCardSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
