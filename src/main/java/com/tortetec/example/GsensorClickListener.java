/*
 * A SettingPicker for the G-sensor label, with command 2011 and no value list.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

class GsensorClickListener extends SettingPicker {

    GsensorClickListener(MenuActivity activity, ArrayAdapter adapter) {
        super(activity, adapter, activity.gsensorText, 2011, null);
    }
}
