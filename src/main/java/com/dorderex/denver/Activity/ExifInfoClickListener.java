/*
 * Click handler that opens a non-cancelable dialog titled with the current photo's one-based
 * position and the activity's titleSuffix.
 */
package com.dorderex.denver.Activity;

import android.app.AlertDialog;
import android.view.View;

class ExifInfoClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  ExifInfoClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // ViewPager positions start at 0, so the first photo is shown as 1.
    int i = 1 + this.activity.viewPager.getCurrentItem();
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle("  " + i + " (" + this.activity.titleSuffix + ")");
    builder.setMessage("EXIF Info.");
    builder.setPositiveButton("Exit", new ExifDialogExitListener(this));
    AlertDialog dialog = builder.create();
    // With setCancelable(false) only the Exit button closes the dialog, not the back key.
    dialog.setCancelable(false);
    dialog.show();
  }
}
