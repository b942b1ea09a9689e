/*
 * Dialog button that sets the static PbPhotoActivity.curMode back to 1 and dismisses, so a mode 2
 * or 3 set by a click does not linger.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class PhotoModeCancelListener
  implements DialogInterface.OnClickListener
{
  final PbPhotoActivity activity;

  PhotoModeCancelListener(PbPhotoActivity activity)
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
