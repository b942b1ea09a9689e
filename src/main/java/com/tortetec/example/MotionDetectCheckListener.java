package com.tortetec.example;

import android.widget.CompoundButton;

/** A settings switch: when the box differs from the camera's state, MotionDetectToggle sends the other state. */
class MotionDetectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    MotionDetectCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked != activity.motionDetectEnabled) {
            activity.showLoading(true);
            new Thread(new MotionDetectToggle(this)).start();
        }
    }
}
