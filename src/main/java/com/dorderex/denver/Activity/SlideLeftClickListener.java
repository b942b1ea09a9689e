/*
 * Click handler that moves the photo pager one page back. It remembers the old index in
 * lastPhotoIdx, cancels any running bitmap load and starts a load for the new page.
 */
package com.dorderex.denver.Activity;

import android.view.View;

import com.dorderex.denver.common.AppLog;

class SlideLeftClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  SlideLeftClickListener(PbPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.curPhotoIdx = this.activity.viewPager.getCurrentItem();
    // At index 0 there is no earlier page, so the click only syncs curPhotoIdx with the pager.
    if (this.activity.curPhotoIdx != 0)
    {
      AppLog.i("[Normal] -- PbPhotoActivity", "slide2left curPhotoIdx =" + this.activity.curPhotoIdx);
      this.activity.lastPhotoIdx = this.activity.curPhotoIdx;
      this.activity.curPhotoIdx = (-1 + this.activity.curPhotoIdx);
      this.activity.viewPager.setCurrentItem(this.activity.curPhotoIdx);
      if (this.activity.loadBitmapTask != null)
        this.activity.loadBitmapTask.cancel(true);
      this.activity.startLoadBitmapThread(this.activity.curPhotoIdx);
    }
  }
}
