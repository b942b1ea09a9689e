/*
 * Main-thread handler for SettingActivity's camera replies; it works on that activity's
 * package-visible fields. Message 2 confirms a saved setting: after a Wi-Fi edit it starts the
 * delayed app exit, and otherwise it shows progress and reloads the configuration. Message 3
 * refreshes the list that onReply has already rebuilt, and message 9 opens DialogActivity with the
 * fetched options and the current value.
 */
package com.dorderex.denver.camera.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;

import java.io.Serializable;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 2:
                if (activity.editMode > 0) {
                    activity.showToast(R.string.wifi_change_ok_msg);
                    activity.showProgress();
                    new SettingDelayThread(this).start();
                } else {
                    activity.showProgress();
                    activity.connectHelper.requestConfig();
                    activity.showToast(R.string.setting_ok);
                }
                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                activity.dismissProgress();
                break;
            case 9:
                if (activity.selectedKey.equals("video_resolution") ||
                        activity.selectedKey.equals("photo_size")) {
                    // This is the only place that sets the flag to true, and it does so when
                    // options for a resolution or photo size row arrive.
                    activity.resolutionChanged = true;
                }
                intent = new Intent(activity.activity, DialogActivity.class);
                intent.putExtra(IntentKeys.EXTRA_TITLE, activity.selectedKey);
                intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, activity.selectedValue);
                intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) activity.options);
                // Uses request code 1; onActivityResult checks only the result code.
                activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
