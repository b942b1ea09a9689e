/*
 * Background task that starts or stops camera recording depending on activity.recording, then
 * restarts the live stream. Starting stops the player, resets recordSeconds, sends 2001 with 1 and
 * launches RecordingTimerThread. Stopping sends 2001 with 0, clears recording and restarts the
 * heartbeat. Modes 7 and 8 can refuse a stop with a toast and return early.
 */
package com.tortetec.example;

import com.tortetec.common.FileUtil;

import android.util.Log;

import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class RecordToggleRunnable implements Runnable {
	
	final VideoActivity activity;

	RecordToggleRunnable(VideoActivity activity)
	{
    	this.activity = activity;
	}
	
	@Override
	public void run() {
     
		if(activity.recording==false)
		{
		    activity.vlcPlayer.stop();
		    // recording must be true before the timer thread starts, because that thread loops
		    // only while the flag holds.
		    activity.recording = true;
		    activity.recordSeconds = 0;
		    
		    ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2001&par=1",2001));
		    curEntry.getValue();
		    activity.setLoading(false);
		    activity.delay(100); 
		    activity.showRecordingState();		    
		    new RecordingTimerThread(this).start(); //start rec thread
		}
		else
		{
			// currentMode 7 cannot be stopped by a tap; it only shows a toast and stops later
			// through message 104.
			if(activity.currentMode == 7)
    		{
					activity.setLoading(false);

					activity.runOnUiThread(
							
    	            		new ShortRecordingToast(this)
    	            	);                               
					
					return;
    		};
			
			if(activity.currentMode == 8)
	    	{
				// currentMode 8 needs at least 30 recorded seconds before a manual stop. Earlier
				// taps only show a toast.
				if(activity.recordSeconds < 30)
				{
					activity.setLoading(false);
	
					activity.runOnUiThread(
							
    	            		new FreeRecordingToast(this)
    	            	);          
					
					return;
				}; 
	    	};
    		
    	    activity.vlcPlayer.stop();
    	    
    	    ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2001&par=0",2001));
		    curEntry.getValue();
		    

		    activity.setLoading(false);
		    
			// Clearing recording makes RecordingTimerThread leave its loop after its current
			// sleep.
			activity.recording = false;	
			activity.startHeartbeat();	
			activity.showRecordingState();	
		};		                              			                                          	       

		// After a start or a completed stop, the task waits 100 ms and then replays the RTSP
		// stream unless the player is already playing, logging any error. The early returns above
		// skip this step.
		try
		{
			Thread.sleep(100);
		}
		catch(InterruptedException ex)
		{
			 ex.printStackTrace();
		};	
		
		try
		{
		     Log.e("","===videoPlayForLiveView 0===");		
	         if (!activity.vlcPlayer.isPlaying())
	        	 activity.vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
		}
        catch(Exception e)
     	{
       	 e.printStackTrace();
            Log.e("","===exception0===" + e.getMessage());
     	};

	}
	
}
