/*
 * Handles a dialog button with an empty body, so pressing it neither dismisses explicitly nor
 * sends anything.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class FormatCancelListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    FormatCancelListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
