/*
 * Background task that sends entry 1 of CameraConfig.cyclicValues with command 2003. It then
 * resumes the activity, clears loading and posts CyclicRecOneLabelRunnable to refresh delayText.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.CameraConfig;
import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class CyclicRecOneRunnable implements Runnable {
	
    final VideoActivity activity;
	
	CyclicRecOneRunnable(VideoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par="+CameraConfig.cyclicValues.get(1),2003));
        String revalue = curEntry.getValue();
        
        // A null reply value is only logged. The resume, loading reset and label refresh still
        // follow.
        if(revalue==null) 
        {
            Log.e("VideoActivity","cyclic_rec fail");
        };
		
         try
		 {
		   activity.resumeTask();
		 }
		 catch(Exception e)
		 {
		  e.printStackTrace();
		 };
		 
		 activity.setLoading(false);
		 
		 // The label then shows the name for delaySetting, not for the value sent.
		 activity.runOnUiThread(new CyclicRecOneLabelRunnable(this));	
		 
	}
}
