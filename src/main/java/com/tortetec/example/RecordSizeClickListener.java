/*
 * A SettingPicker for cmd 2002 that shows movieSizeLabels and sends the movieSizeValues entry at
 * the picked position.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

class RecordSizeClickListener extends SettingPicker {

    RecordSizeClickListener(MenuActivity activity) {
        super(activity, new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.movieSizeLabels), activity.recordSizeText, 2002, activity.movieSizeValues);
    }
}
