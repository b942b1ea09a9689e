/*
 * Handles clicks on the format row of the SD card screen. It opens the format confirmation dialog
 * while the activity thinks a card is present, and otherwise shows a no-card toast.
 */
package com.dorderex.denver.camera.setting;

import android.view.View;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

class SdCardClickListener implements View.OnClickListener {
    final SdCardSettingActivity activity;

    SdCardClickListener(SdCardSettingActivity sdCardSettingActivity) {
        activity = sdCardSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // sdCardReady starts true in startCheck. SdCardQueryThread or a type-1 reply without
        // "insert" can set it to false.
        if (activity.sdCardReady) {
            activity.showFormatDialog();
        } else {
            activity.showToast(StringUtil.getString(activity.activity, R.string.no_sdcard));
        }
    }
}
