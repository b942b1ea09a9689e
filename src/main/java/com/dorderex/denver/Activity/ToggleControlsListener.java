/*
 * Tapping a photo shows or hides the top, bottom and info bars together.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class ToggleControlsListener implements View.OnClickListener
{

    final PhotoPagerAdapter adapter;
    
    ToggleControlsListener(PhotoPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)

    {
        // Only the top bar is checked, so all three bars are set to the opposite of the top bar's
        // state. Hidden bars use GONE, which frees their layout space for the photo.
        if(adapter.activity.topBar.getVisibility() == View.GONE) 
        {  
        		adapter.activity.topBar.setVisibility(View.VISIBLE);
                adapter.activity.bottomBar.setVisibility(View.VISIBLE);
                adapter.activity.infoBar.setVisibility(View.VISIBLE);
		} 
        else 
		{  
        		adapter.activity.topBar.setVisibility(View.GONE);
                adapter.activity.bottomBar.setVisibility(View.GONE);
                adapter.activity.infoBar.setVisibility(View.GONE);
		}
    }
}
