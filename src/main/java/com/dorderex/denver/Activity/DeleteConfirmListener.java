/*
 * Confirm button of the gallery delete dialog: it dismisses the dialog, shows a spinner on the
 * activity and hands the deletion to DeleteFilesTask on the activity's executor.
 */
package com.dorderex.denver.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dorderex.denver.R;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteButtonListener listener;

  DeleteConfirmListener(DeleteButtonListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // A spinner that cannot be cancelled. It is stored on the activity and outlives this
    // listener.
    this.listener.activity.progressDialog = new ProgressDialog(this.listener.activity);
    this.listener.activity.progressDialog.setCancelable(false);
    this.listener.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.listener.activity.progressDialog.setTitle(this.listener.activity.resources.getString(R.string.dialog_deleting));
    this.listener.activity.progressDialog.show();
    // The spinner is not closed here; submit returns at once, and the task posts message 4 to the
    // activity when its loop ends.
    this.listener.activity.executor.submit(new DeleteFilesTask(this.listener.activity), null);
  }
}
