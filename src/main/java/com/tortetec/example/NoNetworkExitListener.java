/*
 * OK handler for the dialog NetworkChangeReceiver shows when both mobile and Wi-Fi are
 * disconnected. It dismisses the dialog and then kills the app's own process.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.os.Process;

 class NoNetworkExitListener implements DialogInterface.OnClickListener {
    final NetworkChangeReceiver owner;

    NoNetworkExitListener(NetworkChangeReceiver networkChangeReceiver) {
        this.owner = networkChangeReceiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The process kill ends every activity of the app, not only the one behind the dialog.
        Process.killProcess(Process.myPid());
    }
}
