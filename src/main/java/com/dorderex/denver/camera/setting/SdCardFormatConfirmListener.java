/*
 * Confirm button of the format dialog. It shows the progress indicator and then sends the format
 * command; a type-4 reply reaching SdCardSettingHandler later dismisses the progress.
 */
package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;

class SdCardFormatConfirmListener implements DialogInterface.OnClickListener {
    final SdCardSettingActivity activity;

    SdCardFormatConfirmListener(SdCardSettingActivity sdCardSettingActivity) {
        activity = sdCardSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgress();
        activity.connectHelper.formatSdCard("C");
    }
}
