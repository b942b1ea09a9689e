/*
 * Download button of the selected-files dialog. It copies selectedList into downloadList in order
 * and starts a BatchDownloadTask over it.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.icatch.wificam.a.b.d;
import com.dorderex.denver.common.BatchDownloadTask;

class DownloadSelectedStartListener
  implements DialogInterface.OnClickListener
{
  final DownloadButtonListener listener;

  DownloadSelectedStartListener(DownloadButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Clearing first drops items left from an earlier download, so only the current selection is
    // fetched.
    this.listener.activity.downloadList.clear();
    for (int i = 0; i < this.listener.activity.selectedList.size(); i++) {
      this.listener.activity.downloadList.addLast((d)this.listener.activity.selectedList.get(i));
    }
    new BatchDownloadTask(this.listener.activity, this.listener.activity.downloadList).start();
  }
}
