/*
 * Touch handler for the video area. On each finger lift while not recording, it flips
 * controlsHidden and shows or hides controlsBar to match. While recording, it leaves the bar as it
 * is and shows a toast instead.
 */
package com.tortetec.example;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

//for hidden control bar   
class VideoTouchListener implements View.OnTouchListener
{

	final VideoActivity activity;

	VideoTouchListener(VideoActivity activity) { this.activity=activity; }  
	
	@Override    
    public boolean onTouch(View v, MotionEvent event) {  
	    		
        switch (event.getAction()) {  
        
        	case MotionEvent.ACTION_UP:   
        		  	 
        		if(!activity.recording)
        			{
	        			if(activity.controlsHidden)   
	                    {
	        				activity.controlsHidden = false;
	        				activity.controlsBar.setVisibility(View.VISIBLE);
	                    }     
	                    else   
	                    {  
	                    	activity.controlsHidden = true;   			                    	
	                    	activity.controlsBar.setVisibility(View.INVISIBLE);  			                   
	                    }
        			}
        		else
        		{
    				Toast.makeText(activity, FileUtil.getString(activity.context,R.string.recording_msg), Toast.LENGTH_SHORT).show();
        		};
            break;
        }   
        // Returning true for every action consumes the whole gesture. This is what lets the view
        // receive ACTION_UP after ACTION_DOWN, and it stops the view's own touch handling from
        // acting on the gesture.
        return true;   
    } 
	
}
