/*
 * Dialog click handler with an empty body, so a click changes no state in the activity.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final Main activity;

    CloseDialogListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
