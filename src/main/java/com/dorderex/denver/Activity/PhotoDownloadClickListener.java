/*
 * Click handler for the photo viewer's download button. It sets PbPhotoActivity.curMode to 3 and
 * then asks the activity to show its download dialog.
 */
package com.dorderex.denver.Activity;

import android.view.View;

import com.dorderex.denver.common.AppLog;

class PhotoDownloadClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  PhotoDownloadClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    AppLog.i("[Normal] -- PbPhotoActivity: ", "onclick photo_download.........set curMode = MODE_DOWNLOAD");
    PbPhotoActivity.curMode = 3;
    this.activity.showDownloadDialog();
  }
}
