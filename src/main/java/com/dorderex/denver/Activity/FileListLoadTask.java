/*
 * Background job that fetches the full file list through the activity's file operation and
 * reorders it so ICH_TYPE_IMAGE items come before ICH_TYPE_VIDEO items. It then stores the list on
 * the activity and the application and posts message 1. The application's list is set to null
 * first, so during the fetch the application holds no list.
 */
package com.dorderex.denver.Activity;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.common.AppLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FileListLoadTask
  implements Runnable
{
  final PbMainActivity activity;

  FileListLoadTask(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    AppLog.i("[Normal] -- PbMainActivity: ", "begin: GetFileListThread");
    CameraApplication application = (CameraApplication) this.activity.getApplication();
    application.setFileList(null);
    LinkedList<d> imageList = new LinkedList<>();
    List<d> videoList = new LinkedList<>();
    AppLog.i("[Normal] -- PbMainActivity: ", "GetFileListThread---start try get TYPE_ALLlist");
    this.activity.fileList = this.activity.fileOperation.getFileList(e.ICH_TYPE_ALL);
    // No list from the camera counts as an empty one.
    if (this.activity.fileList == null)
      this.activity.fileList = new LinkedList<>();
    AppLog.i("[Normal] -- PbMainActivity: ", "GetFileListThread---end try get TYPE_ALL list.size =" + this.activity.fileList.size());
    // Items of any other type go into neither list and are dropped by the clear below.
    for (int i = 0; i < this.activity.fileList.size(); i++)
    {
      if (((d)this.activity.fileList.get(i)).e() == e.ICH_TYPE_IMAGE)
        imageList.add((d)this.activity.fileList.get(i));
      else if (((d)this.activity.fileList.get(i)).e() == e.ICH_TYPE_VIDEO)
        videoList.add((d)this.activity.fileList.get(i));
    }
    // images first, then videos, each in reversed order
    this.activity.fileList.clear();
    // Reversing each group flips the order the list came in; for example, images A,B,C and video V
    // become C,B,A,V.
    if (imageList.size() > 0)
    {
      Collections.reverse(imageList);
      this.activity.fileList.addAll(imageList);
    }
    if (videoList.size() > 0)
    {
      Collections.reverse(videoList);
      this.activity.fileList.addAll(videoList);
    }
    // The application is given the list only after the reorder is complete.
    application.setFileList(this.activity.fileList);
    this.activity.sendHandlerMessage(1, 0, 0, null);
    AppLog.i("[Normal] -- PbMainActivity: ", "GetFileListThread---fileList.size() =" + this.activity.fileList.size());
  }
}
