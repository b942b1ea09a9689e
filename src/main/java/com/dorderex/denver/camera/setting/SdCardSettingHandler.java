/*
 * Main-thread handler that moves the SD card screen through its states, working directly on
 * SdCardSettingActivity's fields. Message 1 starts a free-space query when a card is ready and
 * shows a toast otherwise. Message 5 either asks for total space or, once both numbers are stored,
 * works out usage and fills the progress bar and labels. Message 4 resets the display after a
 * format. The handler relies on onReply having stored freeBytes or totalBytes before it posts 5.
 */
package com.dorderex.denver.camera.setting;

import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

class SdCardSettingHandler extends Handler {
    final SdCardSettingActivity activity;

    SdCardSettingHandler(SdCardSettingActivity sdCardSettingActivity) {
        activity = sdCardSettingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // First type-5 message: free space has arrived. The code flags that the next reply
                // is the total, asks for it, and breaks before any display work.
                if (!activity.totalQueried) {
                    activity.totalQueried = true;
                    activity.connectHelper.querySdCardSpace("total");
                    break;
                } else {
                    activity.usedBytes = activity.totalBytes - activity.freeBytes;

                    // The cast to float comes before the division, so integer division cannot
                    // floor the ratio to 0. For example, total 1000 and free 250 give used 750, a
                    // ratio of 0.75, and 75 percent.
                    int percent = (int) (((float) activity.usedBytes / activity.totalBytes) * 100);
                    activity.progressBar.setProgress(percent);

                    String freeString = "";
                    // Each division by 1024 moves one label up, so 31457280 gives 30720 and then
                    // 30.0, shown as "30.0G"; under one G, 512000 shows as "500.0M".
                    float freeK = activity.freeBytes / 1024L;
                    float freeM = freeK / 1024;
                    // freeBytes is divided by 1024 as a long, so the remainder is dropped before
                    // the float conversion. Anything under 1024 gives freeK 0 and falls to the
                    // raw-value branch, so 900 shows as "900.0K".
                    if (freeK > 0) {
                        if (freeM >= 1) {
                            freeString = String.format("%.1f", Float.valueOf(freeM)) + "G";
                        } else {
                            freeString = String.format("%.1f", Float.valueOf(freeK)) + "M";
                        }
                    } else {
                        freeString = String.format("%.1f", Float.valueOf(activity.freeBytes)) + "K";
                    }


                    // Total uses the same scaling as free. The result goes into totalText because
                    // message 4 reuses it after a format.
                    float totalK = activity.totalBytes / 1024L;
                    float totalM = totalK / 1024;
                    if (totalK > 0) {
                        if (totalM >= 1) {
                            activity.totalText = String.format("%.1f", Float.valueOf(totalM)) + "G";
                        } else {
                            activity.totalText = String.format("%.1f", Float.valueOf(totalK)) + "M";
                        }
                    } else {
                        activity.totalText = String.format("%.1f", Float.valueOf(activity.totalBytes)) + "K";
                    }
                    activity.spaceFormat = activity.getResources().getString(R.string.sdcard_space);
                    // The sdcard_space resource is a format string that takes the free text first
                    // and the total text second.
                    activity.spaceInfo = String.format(activity.spaceFormat, freeString, activity.totalText);
                    activity.spaceText.setText(activity.spaceInfo);
                    activity.percentText.setText(percent + "%");
                    break;
                }
            case 1:
                if (activity.sdCardReady) {
                    // Resetting the flag makes the next type-5 reply count as free space, which
                    // restarts the two-step query.
                    activity.totalQueried = false;
                    activity.connectHelper.querySdCardSpace("free");
                } else {
                    activity.showToast(StringUtil.getString(activity.activity, R.string.no_sdcard));
                }
                break;
            case 4:
                activity.dismissProgress();
                activity.progressBar.setProgress(0);
                activity.spaceFormat = activity.getResources().getString(R.string.sdcard_space);
                // After a format the card shows as fully free: totalText fills both the free and
                // the total slot, and usage drops to 0 percent.
                activity.spaceInfo = String.format(activity.spaceFormat, activity.totalText, activity.totalText);
                activity.spaceText.setText(activity.spaceInfo);
                activity.percentText.setText("0%");
                activity.showToast(StringUtil.getString(activity.activity, R.string.format_sdcard));
                break;
        }
    }
}
