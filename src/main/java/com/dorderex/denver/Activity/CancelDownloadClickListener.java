/*
 * Dialog button handler that asks fileControl to cancel the running download. Only if
 * cancelDownload reports success does it post message 16 to playbackHandler; the dialog and the
 * button pressed are ignored.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.common.AppLog;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final Main activity;

    CancelDownloadClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppLog.write("[Normal] -- PbVideoActivity", "--------------video pb: cancel download ---------------");
        if (this.activity.fileControl.cancelDownload()) {
            this.activity.playbackHandler.obtainMessage(16, 0, 0, null).sendToTarget();
        }
    }
}
