/*
 * On the dialog's confirm button, shows the progress and sends the format command for card "C";
 * SdCardHandler's case 4 then sets the bar to 0% and shows the whole card as free.
 */
package com.dorderex.denver.setting;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {
    final SdCardSettingActivity activity;

    FormatConfirmListener(SdCardSettingActivity sdCardSettingActivity) {
        this.activity = sdCardSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress stays until the format reply (4) reaches SdCardHandler.
        this.activity.showProgress();
        this.activity.connection.formatSdCard("C");
    }
}
