/*
 * Closes a dialog shown by the main activity when its button is pressed, and takes no other
 * action.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final Main activity;

    MainDialogDismissListener(Main mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
