package com.tortetec.example;

import android.widget.CompoundButton;

/** A settings switch: when the box differs from the camera's state, MovieAudioToggle sends the other state. */
class AudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    AudioCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked != activity.audioEnabled) {
            activity.showLoading(true);
            new Thread(new MovieAudioToggle(this)).start();
        }
    }
}
