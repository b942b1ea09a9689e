/*
 * A SettingPicker that sends cmd 3009 with par set to the picked position in the given adapter.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

class TvFormatClickListener extends SettingPicker {

    TvFormatClickListener(MenuActivity activity, ArrayAdapter adapter) {
        super(activity, adapter, activity.tvFormatText, 3009, null);
    }
}
