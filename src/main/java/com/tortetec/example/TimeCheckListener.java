package com.tortetec.example;

import android.widget.CompoundButton;

/** A settings switch: when the box differs from the camera's state, DateImprintToggle sends the other state. */
class TimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    TimeCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked != activity.timeEnabled) {
            activity.showLoading(true);
            new Thread(new DateImprintToggle(this)).start();
        }
    }
}
