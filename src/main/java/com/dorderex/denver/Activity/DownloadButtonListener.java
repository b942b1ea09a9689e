/*
 * Click handler for the gallery download button. In curMode 1 it queues every file in fileList; in
 * any other mode it uses the selection. Both paths set curOperation to 4, fill a message with the
 * item count and a figure summed from each item's f(), and open a confirm dialog.
 */
package com.dorderex.denver.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.icatch.wificam.a.b.d;
import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

import java.text.DecimalFormat;

class DownloadButtonListener
  implements View.OnClickListener
{
  final PbMainActivity activity;

  DownloadButtonListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    AppLog.i("[Normal] -- PbMainActivity: ", "press downPhotoBtn......");
    if (PbMainActivity.curMode == 1)
    {
      // An empty gallery shows a short toast and sets no operation.
      if (this.activity.fileList.size() <= 0) {
        Toast.makeText(this.activity, R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
        return;
      }
      PbMainActivity.curOperation = 4;
      this.activity.downloadList.clear();
      // The loop has no end test: each pass appends one file to downloadList, and once i reaches
      // fileList.size() the dialog is built and the method returns.
      for (int i = 0; ; i++)
      {
        if (i >= this.activity.fileList.size())
        {
          // total size in MB
          long l = 0L;
          for (i = 0; i < this.activity.downloadList.size(); i++) {
            // Each value is integer-divided by 1024 twice before adding, so the remainder of each
            // item is dropped; for example, 3000000 adds 2.
            l += ((d)this.activity.downloadList.get(i)).f() / 1024L / 1024L;
          }
          DecimalFormat format = new DecimalFormat("#.##");
          // $2$ is l / 60.0 shown with at most two decimals, so l = 2 gives 0.03.
          String message = this.activity.resources.getString(R.string.gallery_download_with_vid_msg).replace("$1$", String.valueOf(this.activity.downloadList.size())).replace("$2$", format.format(l / 60.0));
          AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
          builder.setCancelable(false);
          builder.setMessage(message);
          builder.setPositiveButton(this.activity.resources.getString(R.string.gallery_cancel), new DownloadConfirmCancelListener(this));
          builder.setNegativeButton(this.activity.resources.getString(R.string.gallery_download), new DownloadConfirmStartListener(this));
          builder.create().show();
          return;
        }
        this.activity.downloadList.add((d)this.activity.fileList.get(i));
      }
    }
    if (this.activity.selectedList.isEmpty())
    {
      Toast.makeText(this.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
      return;
    }
    // downloadList is not filled here; DownloadSelectedStartListener copies the selection into it
    // if the user confirms.
    PbMainActivity.curOperation = 4;
    // total size in MB
    long l = 0L;
    for (int i = 0; i < this.activity.selectedList.size(); i++) {
      l += ((d)this.activity.selectedList.get(i)).f() / 1024L / 1024L;
    }
    DecimalFormat format = new DecimalFormat("#.##");
    String message = this.activity.resources.getString(R.string.gallery_download_with_vid_msg).replace("$1$", String.valueOf(this.activity.selectedList.size())).replace("$2$", format.format(l / 60.0));
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setCancelable(false);
    builder.setMessage(message);
    builder.setPositiveButton(this.activity.resources.getString(R.string.gallery_cancel), new DownloadSelectedCancelListener(this));
    builder.setNegativeButton(this.activity.resources.getString(R.string.gallery_download), new DownloadSelectedStartListener(this));
    builder.create().show();
  }
}
