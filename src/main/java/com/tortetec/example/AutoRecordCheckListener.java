package com.tortetec.example;

import android.widget.CompoundButton;

/** A settings switch: when the box differs from the camera's state, AutoRecordingToggle sends the other state. */
class AutoRecordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    AutoRecordCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked != activity.autoRecordEnabled) {
            activity.showLoading(true);
            new Thread(new AutoRecordingToggle(this)).start();
        }
    }
}
