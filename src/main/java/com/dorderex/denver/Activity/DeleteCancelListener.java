/*
 * Cancel button of the gallery delete dialog; it only dismisses the dialog and leaves the
 * selection and curOperation unchanged.
 */
package com.dorderex.denver.Activity;

import android.content.DialogInterface;

class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DeleteButtonListener listener;

  DeleteCancelListener(DeleteButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
