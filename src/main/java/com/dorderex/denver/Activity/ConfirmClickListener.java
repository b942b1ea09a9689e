/*
 * Confirms a dialog by closing it and asking the settings activity's handler to do the confirmed
 * work.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    ConfirmClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // In SettingHandler, message 1 formats storage and shows a success or failure toast.
        this.activity.handler.obtainMessage(1).sendToTarget();
    }
}
