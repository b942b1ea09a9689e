/*
 * Click handler for the gallery delete button. With nothing selected it shows a toast; otherwise
 * it marks the delete operation and opens a confirmation dialog whose buttons go to
 * DeleteCancelListener and DeleteConfirmListener.
 */
package com.dorderex.denver.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;

class DeleteButtonListener
  implements View.OnClickListener
{
  final PbMainActivity activity;

  DeleteButtonListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.selectedList.isEmpty())
    {
      Toast.makeText(this.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
      return;
    }
    // curOperation is static, so it is set before the dialog opens and stays 2 even if the user
    // cancels.
    PbMainActivity.curOperation = 2;
    // $1$ becomes the selection count, so 3 selected files put "3" in the message.
    String message = this.activity.resources.getString(R.string.gallery_delete_des).replace("$1$", String.valueOf(this.activity.selectedList.size()));
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setCancelable(false);
    builder.setMessage(message);
    // Cancel sits on the positive button and delete on the negative one; each listener gets this
    // object so it can reach the activity.
    builder.setPositiveButton(this.activity.resources.getString(R.string.gallery_cancel), new DeleteCancelListener(this));
    builder.setNegativeButton(this.activity.resources.getString(R.string.gallery_delete), new DeleteConfirmListener(this));
    builder.create().show();
  }
}
