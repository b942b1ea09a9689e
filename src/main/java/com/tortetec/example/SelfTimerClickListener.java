/*
 * With cmd 0, SettingPicker only shows the pick in the self-timer row and sends nothing.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

class SelfTimerClickListener extends SettingPicker {

    SelfTimerClickListener(MenuActivity activity, ArrayAdapter adapter) {
        super(activity, adapter, activity.selfTimerText, 0, null);
    }
}
