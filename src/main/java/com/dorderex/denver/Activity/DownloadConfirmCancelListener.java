/*
 * Cancel button of the whole-gallery download dialog; it only dismisses, leaving the filled
 * downloadList and curOperation 4 in place.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class DownloadConfirmCancelListener
  implements DialogInterface.OnClickListener
{
  final DownloadButtonListener listener;

  DownloadConfirmCancelListener(DownloadButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
