/*
 * Exit button of the EXIF dialog opened by ExifInfoClickListener; it only dismisses the dialog and
 * changes no activity state.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class ExifDialogExitListener
  implements DialogInterface.OnClickListener
{
  final ExifInfoClickListener listener;

  ExifDialogExitListener(ExifInfoClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
