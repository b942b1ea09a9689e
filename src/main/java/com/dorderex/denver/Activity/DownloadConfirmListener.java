/*
 * Confirm button of the single-photo download dialog. It resets progress, shows a progress dialog,
 * runs PhotoDownloadTask on a fresh executor and starts a timer that polls the progress.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

import java.util.Timer;
import java.util.concurrent.Executors;

class DownloadConfirmListener
  implements DialogInterface.OnClickListener
{
  final PbPhotoActivity activity;

  DownloadConfirmListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AppLog.i("[Normal] -- PbPhotoActivity: ", "showProgressDialog");
    this.activity.downloadProgress = 0L;
    this.activity.showProgressDialog(R.string.dialog_downloading_single);
    // A new single-thread executor replaces the activity's current one, which ends once its
    // tasks are done.
    this.activity.executor.shutdown();
    this.activity.executor = Executors.newSingleThreadExecutor();
    this.activity.future = this.activity.executor.submit(new PhotoDownloadTask(this.activity), null);
    this.activity.progressTimer = new Timer();
    // DownloadProgressTask runs at once (delay 0) and then every 1000 ms on the timer's own
    // thread; nothing here cancels it.
    this.activity.progressTimer.schedule(new DownloadProgressTask(this.activity), 0L, 1000L);
  }
}
