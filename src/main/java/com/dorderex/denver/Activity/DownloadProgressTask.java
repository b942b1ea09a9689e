/*
 * Timer task that computes download progress and posts it to the activity as message 5, with the
 * percent as the first argument.
 */
package com.dorderex.denver.Activity;

import com.dorderex.denver.common.AppLog;

import java.io.File;
import java.util.TimerTask;

class DownloadProgressTask extends TimerTask
{
  final PbPhotoActivity activity;

  DownloadProgressTask(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  // progress in percent from the size of the partially written file
  @Override
  public void run()
  {
    File file;
    if (this.activity.curFilePath != null)
      file = new File(this.activity.curFilePath);
    else
      file = null;
    if (file != null)
      this.activity.downloadProgress = (100L * file.length() / this.activity.curFileSize);
    else
      this.activity.downloadProgress = 0L;
    AppLog.i("[Normal] -- PbPhotoActivity", "downloadProcess = " + this.activity.downloadProgress);
    this.activity.sendHandlerMessage(5, (int)this.activity.downloadProgress, 0, null);
  }
}
