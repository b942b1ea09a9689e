/*
 * A SettingPicker over CameraConfig.photoSizes that sends cmd 1002 with the picked position as
 * par, so "8M" sends 2.
 */
package com.tortetec.example;

import android.widget.ArrayAdapter;

import com.tortetec.util.CameraConfig;

class PhotoSizeClickListener extends SettingPicker {

    PhotoSizeClickListener(MenuActivity activity) {
        super(activity, new ArrayAdapter(activity, android.R.layout.simple_spinner_item, CameraConfig.photoSizes), activity.photoSizeText, 1002, null);
    }
}
