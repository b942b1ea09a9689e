package com.tortetec.example;

import android.widget.CompoundButton;

/** A settings switch: when the box differs from the camera's state, MovieHdrToggle sends the other state. */
class WdrCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    WdrCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked != activity.wdrEnabled) {
            activity.showLoading(true);
            new Thread(new MovieHdrToggle(this)).start();
        }
    }
}
