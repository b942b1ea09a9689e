package com.dorderex.denver.Activity;

import android.content.DialogInterface;

/**
 * Empty handler; a click runs no code of its own.
 */
class NoopDialogListener implements DialogInterface.OnClickListener {
    final Main activity;

    NoopDialogListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
