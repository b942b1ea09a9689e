/*
 * Positive-button handler of the dialog NetworkChangeReceiver shows when Wi-Fi is down and no
 * mobile network info exists. It closes the dialog and ends the app's process.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.os.Process;

 class DisconnectExitListener implements DialogInterface.OnClickListener {
    final NetworkChangeReceiver owner;

    DisconnectExitListener(NetworkChangeReceiver networkChangeReceiver) {
        this.owner = networkChangeReceiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Killing the process ends every activity of the app at once, not only the dialog's.
        Process.killProcess(Process.myPid());
    }
}
