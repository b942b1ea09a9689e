/*
 * Caches the name, value and arrow views of one setting row, so the adapter can reuse recycled
 * views without looking them up again.
 */
package com.dorderex.denver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SettingViewHolder {
    final SettingAdapter adapter;
    TextView nameView;
    TextView resultView;
    ImageView arrowView;

    SettingViewHolder(SettingAdapter settingAdapter) {
        this.adapter = settingAdapter;
    }
}
