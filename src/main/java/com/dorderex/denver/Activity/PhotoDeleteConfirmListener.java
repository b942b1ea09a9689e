/*
 * Confirm button of the photo viewer's delete dialog. It shows the deleting progress dialog and
 * queues PhotoDeleteTask on the activity's executor, keeping its Future in activity.future.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

import com.dorderex.denver.R;

class PhotoDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final PbPhotoActivity activity;

  PhotoDeleteConfirmListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.showProgressDialog(R.string.dialog_deleting);
    // The pending photo loads are dropped before the task is queued.
    this.activity.loadRequests.clear();
    // Unlike DownloadConfirmListener, this reuses the activity's existing executor.
    this.activity.future = this.activity.executor.submit(new PhotoDeleteTask(this.activity), null);
  }
}
