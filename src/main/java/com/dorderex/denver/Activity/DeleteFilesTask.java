/*
 * Background job that deletes each selected file through the activity's file operation, collects
 * failures in deleteFailedList, and then posts message 4 to the activity.
 */
package com.dorderex.denver.Activity;

import android.util.Log;

import com.icatch.wificam.a.b.d;
import com.dorderex.denver.common.AppLog;

import java.util.LinkedList;
import java.util.List;

class DeleteFilesTask
  implements Runnable
{
  final PbMainActivity activity;

  DeleteFilesTask(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    AppLog.i("[Normal] -- PbMainActivity: ", "DeleteThread");
    // The list is reused across runs: it is created on first use and otherwise cleared, so
    // failures from an earlier delete don't carry over.
    if (this.activity.deleteFailedList == null)
      this.activity.deleteFailedList = new LinkedList<>();
    else
      this.activity.deleteFailedList.clear();
    for (d file : (List<d>) this.activity.selectedList)
    {
      AppLog.i("[Normal] -- PbMainActivity: ", "deleteFile f.getFileHandle =" + file.a());
      // files that could not be deleted are remembered
      if (!this.activity.fileOperation.deleteFile(file))
      {
        this.activity.deleteFailedList.add(file);
        Log.e("debugdebug", "delete failed");
      }
    }
    // This message is posted whether or not any delete failed; deleteFailedList holds the files
    // that stayed.
    this.activity.sendHandlerMessage(4, 0, 0, null);
    AppLog.i("[Normal] -- PbMainActivity: ", "send _DELETE_DONE");
  }
}
