/*
 * Close-button handler of the power-off dialog from PowerOffDialogRunner. It dismisses the dialog
 * and finishes VideoActivity.
 */
package com.tortetec.example;

import android.content.DialogInterface;

 class PowerOffDialogClickListener implements DialogInterface.OnClickListener {
    final PowerOffDialogRunner owner;

    PowerOffDialogClickListener(PowerOffDialogRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The activity is reached through two owners, first PowerOffDialogRunner and then
        // DeviceIpListener.
        this.owner.owner.activity.finish();
    }
}
