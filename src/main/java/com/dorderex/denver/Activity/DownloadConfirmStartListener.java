/*
 * Download button of the whole-gallery dialog. After dismissing the dialog it starts a
 * BatchDownloadTask over the activity's downloadList, which DownloadButtonListener filled with
 * every file.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.common.BatchDownloadTask;

class DownloadConfirmStartListener
  implements DialogInterface.OnClickListener
{
  final DownloadButtonListener listener;

  DownloadConfirmStartListener(DownloadButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    new BatchDownloadTask(this.listener.activity, this.listener.activity.downloadList).start();
  }
}
