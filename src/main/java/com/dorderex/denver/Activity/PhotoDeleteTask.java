/*
 * Background job that deletes the photo at the pager's current position and posts message 4 on
 * success or 7 on failure.
 */
package com.dorderex.denver.Activity;

import com.icatch.wificam.a.b.d;
import com.dorderex.denver.common.AppLog;

class PhotoDeleteTask
  implements Runnable
{
  final PbPhotoActivity activity;

  PhotoDeleteTask(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The position is read on the worker thread when the task runs, so it is the page shown at
    // that moment, not when confirm was tapped.
    this.activity.curFile = ((d)this.activity.fileList.get(this.activity.viewPager.getCurrentItem()));
    boolean deleted = this.activity.fileOperation.deleteFile(this.activity.curFile);
    if (!deleted)
    {
      this.activity.sendHandlerMessage(7, 0, 0, null);
      AppLog.i("[Normal] -- PbPhotoActivity: ", "end DeleteThread");
      return;
    }
    this.activity.sendHandlerMessage(4, 0, 0, null);
    AppLog.i("[Normal] -- PbPhotoActivity: ", "end DeleteThread");
  }
}
