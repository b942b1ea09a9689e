/*
 * Same effect as PhotoModeCancelListener: PbPhotoActivity.curMode returns to 1, then the dialog is
 * dismissed, with no other state change.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class PhotoModeResetListener
  implements DialogInterface.OnClickListener
{
  final PbPhotoActivity activity;

  PhotoModeResetListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    PbPhotoActivity.curMode = 1;
    dialog.dismiss();
  }
}
