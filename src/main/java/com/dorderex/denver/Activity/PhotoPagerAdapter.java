/*
 * Supplies the photo pages to the ViewPager. getCount is the size of the list passed in, and
 * instantiateItem inflates a fresh pb_photo_item layout and stores it in activity.photoViews at
 * its position. destroyItem removes the view from the container and sets that slot back to null.
 * Those null slots are what LoadBitmapThread waits on. Each new page also disables the toolbar
 * buttons until PhotoHandler re-enables them after a load result.
 */
package com.dorderex.denver.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	private List views;
	final PbPhotoActivity activity;
	
	public PhotoPagerAdapter(PbPhotoActivity activity,List list) {
		super();
		this.activity=activity;
		this.views = list;
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Positions at or past the list's current size are ignored, as when a page is destroyed
		// after a delete has shrunk the list.
		if (position < views.size()) {
			container.removeView((View) views.get(position));
			activity.photoViews.set(position,null);
		}
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		
		AppLog.log("[Normal] -- PbPhotoActivity: ", "instantiateItem viewpager position="+position);
		View layout = activity.inflater.inflate(
				R.layout.pb_photo_item, null);
		View iv = layout.findViewById(R.id.photo);
		
		iv.setOnClickListener(new ToggleControlsListener(this));
		
		activity.downloadButton.setClickable(false);
		activity.deleteButton.setClickable(false);
		activity.shareButton.setClickable(false);
		activity.backButton.setClickable(false);
		activity.photoViews.set(position, layout);
		container.addView(layout,0);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are matched by identity, because instantiateItem returns the layout view itself as
		// the page's key.
		return (arg0 == arg1);
	}
}
