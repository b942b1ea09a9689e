/*
 * Runs the settings screen's work on the UI thread in response to message codes. Code 1 formats
 * storage, code 2 writes a new value into the selected row, code 3 refreshes the list and hides
 * the progress display, and code 9 opens a picker. Codes 2 and 9 rely on selection fields the
 * activity must fill in before sending the message.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.util.IntentKeys;

import java.io.Serializable;

class SettingHandler extends Handler {
    final SetActivity activity;

    SettingHandler(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        SettingItem item;
        Intent intent;
        switch (msg.what) {
            case 1:
                // The format call runs on the UI thread, and its boolean result only chooses which
                // toast is shown.
                if (this.activity.settingHelper.formatStorage()) {
                    Toast.makeText(activity, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(activity, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                item = (SettingItem) this.activity.items.get(this.activity.selectedPosition);
                // The camera clock row takes the separately prepared pendingValue. Any other row
                // takes the entry at itemCount from valueList, so itemCount must be a valid index
                // there.
                if (this.activity.selectedName.equals("camera_clock")) {
                    item.setValue(this.activity.pendingValue);
                } else {
                    item.setValue((String) this.activity.valueList.get(this.activity.itemCount));
                }
                // Removing and re-inserting at the same index keeps the row in place, and the
                // later notify redraws it.
                this.activity.items.remove(this.activity.selectedPosition);
                this.activity.items.add(this.activity.selectedPosition, item);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.showToast(R.string.setting_ok);
                return;
            case 3:
                this.activity.adapter.notifyDataSetChanged();
                this.activity.dismissProgress();
                return;
            case 9:
                intent = new Intent(this.activity.context, DialogActivity.class);
                intent.putExtra(IntentKeys.EXTRA_TITLE, this.activity.selectedName);
                intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, this.activity.selectedValue);
                // The option list is passed as a Serializable, so its runtime type must be
                // serializable or the cast fails. The picker's answer returns to the activity
                // under request code 1.
                intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) this.activity.valueList);
                this.activity.startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }
}
