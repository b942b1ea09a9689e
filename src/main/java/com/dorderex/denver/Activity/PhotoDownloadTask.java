/*
 * Background job that saves the photo at the pager's current position into DCIM/EXAMPLECAM on
 * external storage. The application's downloading flag is set for the run and cleared before each
 * return. Message 2 is posted when storage is not mounted, the name leads outside the folder or
 * the download fails; message 3 is posted when the file already existed or was fetched.
 * curFilePath and curFileSize are set before the transfer so DownloadProgressTask can measure the
 * partial file.
 */
package com.dorderex.denver.Activity;

import android.os.Environment;

import com.icatch.wificam.a.b.d;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.common.MediaScanHelper;

import java.io.File;
import java.io.IOException;

class PhotoDownloadTask
  implements Runnable
{
  final PbPhotoActivity activity;

  PhotoDownloadTask(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    AppLog.i("PbPhotoActivity", "begin DownloadThread");
    CameraApplication.getInstance().setDownloading(true);
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      String root = Environment.getExternalStorageDirectory().toString();
      String dirPath = root + "/DCIM/EXAMPLECAM/";
      String fileName = ((d)this.activity.fileList.get(this.activity.viewPager.getCurrentItem())).c();
      AppLog.i("[Normal] -- PbPhotoActivity", "------------fileName =" + fileName);
      File dir = new File(dirPath);
      if (!dir.exists())
        dir.mkdirs();
      // Canonical paths resolve any .. parts, so a name such as ../x ends outside the folder and
      // is refused with message 2.
      if (!isInsideDir(dir, new File(dirPath + fileName)))
      {
        this.activity.sendHandlerMessage(2, 0, 0, null);
        CameraApplication.getInstance().setDownloading(false);
        return;
      }
      AppLog.i("[Normal] -- PbPhotoActivity: ", "start downloadFile");
      this.activity.curFilePath = (dirPath + fileName);
      this.activity.curFileSize = ((d)this.activity.fileList.get(this.activity.viewPager.getCurrentItem())).f();
      // already downloaded: only rescan it
      if (new File(this.activity.curFilePath).exists())
      {
        try
        {
          MediaScanHelper.scanFile(this.activity, dirPath + fileName);
          // The pause follows the scan request; an interrupt only prints its stack trace, and
          // message 3 is still posted.
          Thread.sleep(1000L);
        }
        catch (InterruptedException ex)
        {
          ex.printStackTrace();
        }
        CameraApplication.getInstance().setDownloading(false);
        this.activity.sendHandlerMessage(3, 0, 0, null);
        return;
      }
      boolean downloaded = this.activity.fileOperation.downloadFile((d)this.activity.fileList.get(this.activity.viewPager.getCurrentItem()), this.activity.curFilePath);
      if (!downloaded)
      {
        this.activity.sendHandlerMessage(2, 0, 0, null);
        CameraApplication.getInstance().setDownloading(false);
        return;
      }
      MediaScanHelper.scanFile(this.activity, dirPath + fileName);
      AppLog.i("[Normal] -- PbPhotoActivity: ", "end downloadFile temp =" + downloaded);
      CameraApplication.getInstance().setDownloading(false);
      this.activity.sendHandlerMessage(3, 0, 0, null);
      AppLog.i("[Normal] -- PbPhotoActivity: ", "end DownloadThread");
      return;
    }
    CameraApplication.getInstance().setDownloading(false);
    this.activity.sendHandlerMessage(2, 0, 0, null);
  }

  /**
   * Returns true only when the canonical file path starts with the canonical folder path plus a
   * separator; the separator keeps a sibling like EXAMPLECAM2 from matching. An IOException counts
   * as outside.
   */
  private static boolean isInsideDir(File dir, File file)
  {
    try
    {
      String base = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(base);
    }
    catch (IOException ex)
    {
      return false;
    }
  }
}
