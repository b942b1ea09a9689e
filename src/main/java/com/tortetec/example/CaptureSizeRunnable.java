/*
 * Background task that sends captureSize to the camera with command 1002. It then resumes the
 * activity, clears the loading state and posts CaptureSizeLabelUpdater with captureLabel to the UI
 * thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class CaptureSizeRunnable implements Runnable {
	
	private final int captureSize;
	private final String captureLabel;
    final VideoActivity activity;
	
	CaptureSizeRunnable(VideoActivity activity, int captureSize, String captureLabel) {
		this.activity = activity;
		this.captureSize = captureSize;
		this.captureLabel = captureLabel;
	}
	
	public void run() {
    	
		ConfigEntry  curEntry = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=1002&par="+captureSize,1002));
	    String revalue = curEntry.getValue();
		// A null value is only logged. The resume, the loading reset and the label update still
		// run, so the label shows captureLabel even if the camera did not accept it.
		if(revalue==null) 
		{
	      Log.e("VideoActivity","capturesize fail");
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
		 
		activity.runOnUiThread(
			
	            	new CaptureSizeLabelUpdater(this, captureLabel)
    	);	
		 	
	}
}
