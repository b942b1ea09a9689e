/*
 * Click handler that moves the photo pager one page forward, cancelling any running bitmap load
 * and starting one for the new index.
 */
package com.dorderex.denver.Activity;

import android.view.View;

import com.dorderex.denver.common.AppLog;

class SlideRightClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  SlideRightClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.curPhotoIdx = this.activity.viewPager.getCurrentItem();
    // The last index is photoViews.size() - 1; for example, with 5 views a click at index 4 stops
    // here and nothing moves.
    if (this.activity.curPhotoIdx != -1 + this.activity.photoViews.size())
    {
      AppLog.i("[Normal] -- PbPhotoActivity", "slide2right curPhotoIdx =" + this.activity.curPhotoIdx);
      this.activity.lastPhotoIdx = this.activity.curPhotoIdx;
      this.activity.curPhotoIdx = (1 + this.activity.curPhotoIdx);
      this.activity.viewPager.setCurrentItem(this.activity.curPhotoIdx);
      if (this.activity.loadBitmapTask != null)
        this.activity.loadBitmapTask.cancel(true);
      this.activity.startLoadBitmapThread(this.activity.curPhotoIdx);
    }
  }
}
