/*
 * Moves the camera's replies for the settings screen onto the UI thread, where each case reads or
 * changes fields of the SettingActivity given at construction. A save (2) shows progress and asks
 * the camera for its config again; case 3 is the one that sets loaded and dismisses that progress.
 * Case 9 relies on selectedKey, selectedValue and options being filled before the message is sent.
 */
package com.dorderex.denver.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;

import java.io.Serializable;

/**
 * Runs the camera's replies on the UI thread: 2 a setting was set (reload the list), 3 the list is filled,
 * 9 the options of the tapped row arrived (open the picker).
 */
class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                this.activity.showProgress();
                this.activity.connection.requestConfig();
                this.activity.showToast(R.string.setting_ok);
                break;
            }
            case 3: {
                this.activity.loaded = true;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.dismissProgress();
                break;
            }
            case 9: {
                Intent intent = new Intent(this.activity, DialogActivity.class);
                intent.putExtra(IntentKeys.EXTRA_TITLE, this.activity.selectedKey);
                intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, this.activity.selectedValue);
                // The cast throws ClassCastException if the activity's options list is not
                // serializable, since an extra of this kind must be.
                intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) this.activity.options);
                // Started for a result under request code 1, so the activity can tell the picker's
                // reply from others.
                this.activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
