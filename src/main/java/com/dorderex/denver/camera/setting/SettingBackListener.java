/*
 * Back button of SettingActivity's title bar; clicking it finishes the settings screen.
 */
package com.dorderex.denver.camera.setting;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
