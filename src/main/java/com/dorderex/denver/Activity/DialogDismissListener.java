/*
 * Dialog button listener tied to a PbMainActivity; pressing any button simply dismisses the dialog
 * that was clicked.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
  final PbMainActivity activity;

  DialogDismissListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
