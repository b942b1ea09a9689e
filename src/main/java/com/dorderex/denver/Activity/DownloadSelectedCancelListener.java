/*
 * Cancel button of the selected-files download dialog; it only dismisses, so downloadList is
 * untouched and curOperation stays 4.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class DownloadSelectedCancelListener
  implements DialogInterface.OnClickListener
{
  final DownloadButtonListener listener;

  DownloadSelectedCancelListener(DownloadButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
