/*
 * Dialog confirm handler that tears down the live view and starts downloading the selected file.
 * It stops preview and stream, unregisters nine listener ids, waits 200 ms, resets
 * downloadProgress and shows a progress dialog. It then runs DownloadFileRunnable on a new
 * single-thread executor while a Timer runs ClipDownloadProgressTask every second.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

import java.util.Timer;
import java.util.concurrent.Executors;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final Main activity;

    StartDownloadClickListener(Main main_act) {
        this.activity = main_act;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // The results of stopPreview and stopMediaStream are not checked, so the download starts
        // even if either returns false.
        this.activity.stopPreview();
        this.activity.stopMediaStream();
        this.activity.listeners.unregister(17);
        this.activity.listeners.unregister(36);
        this.activity.listeners.unregister(35);
        this.activity.listeners.unregister(82);
        this.activity.listeners.unregister(34);
        this.activity.listeners.unregister(1);
        this.activity.listeners.unregister(33);
        this.activity.listeners.unregister(74);
        this.activity.listeners.unregister(81);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppLog.write("[Normal] -- PbVideoActivity", "showProgressDialog");
        this.activity.downloadProgress = 0;
        this.activity.showProcessingDialog(R.string.dialog_downloading_single);
        this.activity.downloadExecutor = Executors.newSingleThreadExecutor();
        this.activity.downloadFuture = this.activity.downloadExecutor.submit(new DownloadFileRunnable(this.activity), null);
        this.activity.downloadTimer = new Timer();
        // A delay of 0 makes the first progress run immediate, then one every 1000 ms.
        this.activity.downloadTimer.schedule(new ClipDownloadProgressTask(this.activity), 0, 1000);
    }
}
