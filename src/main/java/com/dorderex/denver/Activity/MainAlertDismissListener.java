/*
 * Closes an alert shown by the main activity when its button is pressed, and does nothing else.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class MainAlertDismissListener implements DialogInterface.OnClickListener {
    final Main activity;

    MainAlertDismissListener(Main mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
