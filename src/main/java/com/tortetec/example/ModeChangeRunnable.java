/*
 * Background task that sends activity.cameraMode to the camera with command 3001, retrying once
 * after 500 ms if the first attempt throws. Success posts LivePlayRunnable and failure posts
 * ModeChangeFailToast. startHeartbeat runs in both cases.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class ModeChangeRunnable implements Runnable {
    final VideoActivity activity;
	
	ModeChangeRunnable(VideoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
    	activity.delay(100);   
        String revalue=null;   
        
        ///try twice
        try
        { 	 	
          // If parsing returns null, getValue throws here, which also leads into the retry path.
          ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3001&par="+activity.cameraMode,3001));
          revalue = curEntry.getValue();   
        }
        catch(Exception e)
        {
          e.printStackTrace();
          try
          {
            Thread.sleep(500);
          }
          catch (InterruptedException e1)
          {
            e1.printStackTrace();
          }; 
          
          // The retry is not inside a try, so an exception here ends run before the result check
          // and before startHeartbeat.
          ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3001&par="+activity.cameraMode,3001));
          if(curEntry!=null)
          {
        	revalue = curEntry.getValue(); 
          };
        };        
             
	    // A null reply or "fail" counts as failure. Either way, startHeartbeat runs afterwards.
	    if(revalue==null || revalue.equals("fail")) 
	    {
	      activity.runOnUiThread(new ModeChangeFailToast(this));	
	      Log.e("VideoActivity","mode_change fail");
	    }
	    else
	    {
	      activity.runOnUiThread(new LivePlayRunnable(this));	
	    };          

        activity.startHeartbeat(); 
				
    }
}
