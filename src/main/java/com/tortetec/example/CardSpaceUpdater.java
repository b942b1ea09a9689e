/*
 * Writes the given free-space text into MenuActivity's card space TextView; because it touches a
 * view, it is meant for the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.dorderex.denver.R;

class CardSpaceUpdater implements Runnable {
    final MenuActivity activity;
    private final String spaceText;

    CardSpaceUpdater(MenuActivity activity, String s) {
        this.activity = activity;
        this.spaceText = s;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.textView_card_info_space)).setText(spaceText);
    }
}
