/*
 * Click handler that calls resetCamera and then reloadSettings on the activity, with no
 * clickEnabled guard.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final Main activity;

    ResetClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(View v) {
        this.activity.resetCamera();
        this.activity.reloadSettings();
    }
}
