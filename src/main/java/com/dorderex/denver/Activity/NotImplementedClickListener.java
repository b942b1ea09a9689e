/*
 * Click handler bound to a PbPhotoActivity that answers with the function_not_impl string
 * resource.
 */
package com.dorderex.denver.Activity;

import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;

class NotImplementedClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  NotImplementedClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // A short toast. It has no other effect.
    Toast.makeText(this.activity, R.string.function_not_impl, Toast.LENGTH_SHORT).show();
  }
}
