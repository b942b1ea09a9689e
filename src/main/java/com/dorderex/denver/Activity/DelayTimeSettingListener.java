/*
 * Applies a choice from the delay-time dialog to the camera settings, then refreshes every row of
 * the settings list so the display matches.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.entity.SettingItem;

class DelayTimeSettingListener implements DialogInterface.OnClickListener {
    final SetActivity activity;
    private final String[] choices;

    DelayTimeSettingListener(SetActivity setActivity, String[] choices) {
        this.activity = setActivity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The converter maps the chosen label back to a number, with category 6 selecting the
        // conversion.
        int value = ((Integer) this.activity.settingConverter.toValue(6, this.choices[which])).intValue();
        this.activity.cameraSettings.setDelayTime(value);
        dialog.dismiss();
        // Fresh value strings are paired by index with titleIds, so both lists must line up and
        // the value list cannot be shorter.
        this.activity.valueStrings = this.activity.getValueList();
        this.activity.items.clear();
        for (int i = 0; i < this.activity.titleIds.size(); i++) {
            this.activity.items.add(new SettingItem(this.activity.resources.getString(((Integer) this.activity.titleIds.get(i)).intValue()), (String) this.activity.valueStrings.get(i)));
        }
        // The refresh is skipped if the adapter has not been created yet.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
