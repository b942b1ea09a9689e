/*
 * Puts the given version text into MenuActivity's system version TextView, then hides loading with
 * showLoading(false); because it touches views, it runs on the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.dorderex.denver.R;

class SystemVersionUpdater implements Runnable {
    final MenuActivity activity;
    private final String versionText;

    SystemVersionUpdater(MenuActivity activity, String s) {
        this.activity = activity;
        this.versionText = s;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.textView_system_version)).setText(versionText);
        activity.showLoading(false);
    }
}
