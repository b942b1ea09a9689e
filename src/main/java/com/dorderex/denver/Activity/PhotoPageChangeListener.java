package com.dorderex.denver.Activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final PbPhotoActivity activity;
    
    PhotoPageChangeListener(PbPhotoActivity activity)
    {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int i)
    {
        
        switch(i)
        {
        default:
            break;

        // Dragging: remember the page the drag started on.
        case ViewPager.SCROLL_STATE_DRAGGING:
        	activity.isDragging = true;
        	activity.dragStartIdx = activity.viewPager.getCurrentItem();
            break;

        // Settling: if the drag ended on a different page, that start page becomes
        // lastPhotoIdx. Then any running load is cancelled and loading starts for the page now
        // showing.
        case ViewPager.SCROLL_STATE_SETTLING:
        	if(activity.isDragging && activity.dragStartIdx != -1 && activity.dragStartIdx != activity.viewPager.getCurrentItem())
        	{
        		activity.lastPhotoIdx = activity.dragStartIdx;
        	}
        	activity.isDragging = false;
        	if (activity.loadBitmapTask != null) {
    			activity.loadBitmapTask.cancel(true);
    		}
        	
        	activity.startLoadBitmapThread(activity.viewPager.getCurrentItem());
            break;
        }
        
        activity.refreshPhotoInfo();

    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
    	activity.refreshPhotoInfo();
    }
}
