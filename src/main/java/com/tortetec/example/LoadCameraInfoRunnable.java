/*
 * Background task that requests camera info with command 1001 and parses it into a CameraResponse.
 * It posts CameraInfoUpdater to display the result, then clears the loading state.
 */
package com.tortetec.example;

import com.dorderex.denver.entity.CameraApi;
import com.dorderex.denver.entity.CameraResponse;

class LoadCameraInfoRunnable implements Runnable {
	
	final VideoActivity activity;

	LoadCameraInfoRunnable(VideoActivity activity)
	{
    	this.activity = activity;
	}
	
    public void run() {
        			
	 	CameraResponse cameraInfo = CameraApi.parseCameraInfo(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=1001",1001));
	 	
		activity.runOnUiThread(
    		
    			new CameraInfoUpdater(this, cameraInfo)
	    );
		
		activity.setLoading(false);				
    }

}
