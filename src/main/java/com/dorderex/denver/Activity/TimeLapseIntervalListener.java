/*
 * Applies a chosen time-lapse interval to the camera settings, then rebuilds the settings rows
 * from fresh value strings and refreshes the list.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.function.timelapse.TimeLapseSettings;
import com.dorderex.denver.entity.SettingItem;

class TimeLapseIntervalListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    TimeLapseIntervalListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog position indexes straight into the TimeLapseSettings values array, so the
        // choices shown must be in the same order as that array.
        this.activity.cameraSettings.setTimeLapseValue(TimeLapseSettings.getInstance().getValues()[which]);
        dialog.dismiss();
        this.activity.adapter.notifyDataSetChanged();
        // Rows are recreated by pairing title i with value i, which needs the value list to be at
        // least as long as titleIds.
        this.activity.valueStrings = this.activity.getValueList();
        this.activity.items.clear();
        for (int i = 0; i < this.activity.titleIds.size(); i++) {
            this.activity.items.add(new SettingItem(this.activity.resources.getString(((Integer) this.activity.titleIds.get(i)).intValue()), (String) this.activity.valueStrings.get(i)));
        }
        // This second notify runs after the rows are rebuilt, so the list shows the new value.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
