package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.CameraConfig;
import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class CyclicRecRunnable implements Runnable {
	
	private final int cyclicValue;
    final VideoActivity activity;
	
	CyclicRecRunnable(VideoActivity activity, int value) {
		this.activity = activity;
		this.cyclicValue = value;
	}
	
	public void run() {
		
    	// Sends the camera value of the chosen position; a null reply is only logged.
    	ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par="+CameraConfig.cyclicValues.get(cyclicValue),2003));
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
		 
		 // The label refresh reads activity.delaySetting, not cyclicValue, so it shows whatever mode
		 // key the activity holds.
		 activity.runOnUiThread(new CyclicRecLabelRunnable(this));	
		 
	}
}
