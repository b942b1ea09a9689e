/*
 * Background task that sends entry 0 of CameraConfig.cyclicValues with command 2003, then resumes
 * the activity and clears loading. Unlike the index-1 variant, it posts no label refresh, so
 * delayText keeps its current text.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.CameraConfig;
import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class CyclicRecZeroRunnable implements Runnable {
	
    final VideoActivity activity;
	
	CyclicRecZeroRunnable(VideoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par="+CameraConfig.cyclicValues.get(0),2003));
		String revalue = curEntry.getValue();
        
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
		 
	}
}
