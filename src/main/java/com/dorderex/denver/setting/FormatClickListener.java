/*
 * Handles a click on the format control: when a card is reported it opens the format confirmation,
 * otherwise it shows the no-card toast. SdCardThread clears sdCardInserted when no percentage has
 * appeared 800 ms after it starts.
 */
package com.dorderex.denver.setting;

import android.view.View;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

class FormatClickListener implements View.OnClickListener {
    final SdCardSettingActivity activity;

    FormatClickListener(SdCardSettingActivity sdCardSettingActivity) {
        this.activity = sdCardSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // Formatting is offered only while the camera reports a card.
        if (this.activity.sdCardInserted) {
            this.activity.showFormatConfirm();
        } else {
            this.activity.showToast(StringUtil.getString(this.activity.activity, R.string.no_sdcard));
        }
    }
}
