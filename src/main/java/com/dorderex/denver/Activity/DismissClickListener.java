/*
 * Closes the dialog when one of its buttons is pressed, without changing any setting or sending a
 * message.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    DismissClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
