package com.dorderex.denver.Activity;

import android.content.DialogInterface;

/**
 * Ignores the click and leaves the dialog and the settings untouched.
 */
class NoOpClickListener2 implements DialogInterface.OnClickListener {
    final SetActivity activity;

    NoOpClickListener2(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
