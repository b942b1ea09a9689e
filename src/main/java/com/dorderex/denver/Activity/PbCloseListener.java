/*
 * Click listener that closes its PbMainActivity by calling finish() when the bound view is
 * clicked.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class PbCloseListener implements View.OnClickListener
{
  final PbMainActivity activity;

  PbCloseListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
public void onClick(View view)
  {
    this.activity.finish();
  }
}
