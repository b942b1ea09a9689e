package com.dorderex.denver.setting;

import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

/**
 * Runs the SD card steps on the UI thread: 1 asks for the free space (or says there is no card), 5
 * chains to the total and then draws the bar, 4 reports a finished format. The camera gives space in KB.
 */
class SdCardHandler extends Handler {
    final SdCardSettingActivity activity;

    SdCardHandler(SdCardSettingActivity sdCardSettingActivity) {
        this.activity = sdCardSettingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                if (this.activity.sdCardInserted) {
                    this.activity.queryTotal = false;
                    this.activity.connection.querySdCardSpace("free");
                } else {
                    this.activity.showToast(StringUtil.getString(this.activity.activity, R.string.no_sdcard));
                }
                break;
            }
            case 5: {
                // The first reply is the free space; the flag is set before asking for the total.
                if (!this.activity.queryTotal) {
                    this.activity.queryTotal = true;
                    this.activity.connection.querySdCardSpace("total");
                    break;
                }
                this.activity.usedSpace = this.activity.totalSpace - this.activity.freeSpace;
                int percent = (int) (((float) this.activity.usedSpace / this.activity.totalSpace) * 100);
                this.activity.progressBar.setProgress(percent);
                String freeText = sizeText(this.activity.freeSpace);
                this.activity.totalText = sizeText(this.activity.totalSpace);
                this.activity.statusText = String.format(this.activity.getResources().getString(R.string.sdcard_space), freeText, this.activity.totalText);
                this.activity.spaceText.setText(this.activity.statusText);
                this.activity.percentText.setText(percent + "%");
                break;
            }
            case 4: {
                this.activity.dismissProgress();
                this.activity.progressBar.setProgress(0);
                // After formatting the whole card is free.
                this.activity.statusText = String.format(this.activity.getResources().getString(R.string.sdcard_space), this.activity.totalText, this.activity.totalText);
                this.activity.spaceText.setText(this.activity.statusText);
                this.activity.percentText.setText("0%");
                this.activity.showToast(StringUtil.getString(this.activity.activity, R.string.format_sdcard));
                break;
            }
        }
    }

    /** KB as "x.xG", "x.xM" or "x.xK". */
    private static String sizeText(long kb) {
        float mb = kb / 1024L;
        float gb = mb / 1024;
        if (mb > 0) {
            if (gb >= 1) {
                return String.format("%.1f", Float.valueOf(gb)) + "G";
            }
            return String.format("%.1f", Float.valueOf(mb)) + "M";
        }
        return String.format("%.1f", Float.valueOf(kb)) + "K";
    }
}
