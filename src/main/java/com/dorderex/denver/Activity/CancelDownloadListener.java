/*
 * Dialog button handler that asks the photo activity's file operation to cancel the running
 * download.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.common.AppLog;

class CancelDownloadListener
  implements DialogInterface.OnClickListener
{
  final PbPhotoActivity activity;

  CancelDownloadListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AppLog.i("[Normal] -- PbPhotoActivity", "cancel downloading");
    // Message 6 is posted only when cancelDownload returns true; on false nothing else happens.
    if (this.activity.fileOperation.cancelDownload())
      this.activity.sendHandlerMessage(6, 0, 0, null);
  }
}
