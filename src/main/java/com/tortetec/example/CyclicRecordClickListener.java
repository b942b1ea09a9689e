/*
 * A SettingPicker for loop recording, bound to the cyclic record label, command 2003 and
 * CameraConfig's cyclic values.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

import com.tortetec.util.CameraConfig;

class CyclicRecordClickListener extends SettingPicker {

    CyclicRecordClickListener(MenuActivity activity, ArrayAdapter adapter) {
        super(activity, adapter, activity.cyclicRecordText, 2003, CameraConfig.cyclicValues);
    }
}
