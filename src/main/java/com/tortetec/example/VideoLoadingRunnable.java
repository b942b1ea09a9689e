/*
 * UI-thread step that applies a loading state. While loading, the video_loading view is visible
 * and the controls take no clicks; otherwise the reverse. INVISIBLE rather than GONE keeps the
 * view's space in the layout.
 */
package com.tortetec.example;

import android.view.View;

import com.dorderex.denver.R;

/**
 * Shows or hides the loading indicator; setControlsClickable always receives the opposite of the loading
 * flag.
 */
class VideoLoadingRunnable implements Runnable {
   	
   	private final boolean loading;
	final VideoActivity activity;
   	
   	VideoLoadingRunnable(VideoActivity activity, boolean loading) {
   		this.activity = activity;
   		this.loading = loading;
   	}
   	
       public void run() {
    	
    		if(loading)
    		{
    			activity.findViewById(R.id.video_loading).setVisibility(View.VISIBLE);
    			activity.setControlsClickable(false);
    			
    		}
    		else
    		{
    			activity.findViewById(R.id.video_loading).setVisibility(View.INVISIBLE);
    			activity.setControlsClickable(true);
    		};
       }

}
