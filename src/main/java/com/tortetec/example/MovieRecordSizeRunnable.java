/*
 * Background task that sets the movie record size from activity.movieSizeValues at index
 * recordSize. It then resumes the activity, clears loading and posts the label update, and the
 * label text decides how the value is sent.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.nvtkit.NVTKitModel;
import com.dorderex.denver.entity.CameraApi;

class MovieRecordSizeRunnable implements Runnable {
	
	private final String recordSizeLabel;
	private final int recordSize;
    final VideoActivity activity;
	
	MovieRecordSizeRunnable(VideoActivity activity, String recordSizeLabel,  int recordSize) {
		this.activity = activity;
		this.recordSizeLabel = recordSizeLabel;
		this.recordSize = recordSize;
	}
	
	public void run() {
    	
		String revalue = null;
				
		// Labels with "FPS" but no "@", and labels without "FPS", both use command 2002 over HTTP.
		// Only labels with both "@" and "FPS" go through NVTKitModel, so "1080P 30FPS" takes this
		// branch and "1080P@30FPS" takes the next.
		if((!recordSizeLabel.contains("@")) && recordSizeLabel.contains("FPS"))
		{
		  revalue = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par="+activity.movieSizeValues.get(recordSize),2002)).getValue();	  
		}
		else if(recordSizeLabel.contains("@") && recordSizeLabel.contains("FPS"))
	    {
		  revalue = NVTKitModel.setMovieRecordSize(String.valueOf(activity.movieSizeValues.get(recordSize)));	  
		}
		else
		{
		   revalue = CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par="+activity.movieSizeValues.get(recordSize),2002)).getValue();	  
		}
		
		// A null result is only logged. The later steps still run.
		if(revalue==null) 
		{
	      Log.e("VideoActivity","MovieRecordSize fail");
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
			
	            	new MovieRecordSizeLabelUpdater(this, recordSizeLabel)
    	);	
		 	
	}
}
