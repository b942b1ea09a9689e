/*
 * Dialog button handler that stops the live player if one exists, waits 200 ms, and then downloads
 * item through startDownload.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.dorderex.denver.entity.MediaFile;

class StopAndPlayListener implements DialogInterface.OnClickListener {
   	
	private final MediaFile item;
	final VideoActivity activity;
   	
   	StopAndPlayListener(VideoActivity activity,MediaFile item) {
   		this.activity = activity;
   		this.item = item;
   	}
   	
       public void onClick(DialogInterface dialog,int which) {
    	   if(activity.vlcPlayer != null) {
  				   activity.vlcPlayer.stop();
  			   }; 
  			   
  			// The sleep runs on the thread that delivers the click, which for dialog buttons is
  			// the UI thread, so the screen does not respond for those 200 ms.
  			try {  
		               Thread.sleep(200);  
		           } catch (InterruptedException e) {  
		               e.printStackTrace();  
		           };  
  			 activity.startDownload(item);
       }

}
