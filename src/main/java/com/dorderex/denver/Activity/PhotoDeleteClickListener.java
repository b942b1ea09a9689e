/*
 * Click handler for the photo viewer's delete button. It sets the static PbPhotoActivity.curMode
 * to 2 before asking the activity to show its delete dialog.
 */
package com.dorderex.denver.Activity;

import android.view.View;

import com.dorderex.denver.common.AppLog;

class PhotoDeleteClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  PhotoDeleteClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    AppLog.i("[Normal] -- PbPhotoActivity: ", "onclick delete.........set curMode = MODE_DELETE");
    PbPhotoActivity.curMode = 2;
    this.activity.showDeleteDialog();
  }
}
