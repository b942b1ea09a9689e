/*
 * Progress thread for FFmpeg job "0". Every 200 ms it reads the elapsed transcode time, sends it
 * as a percent in message 99 and refreshes transcoding from FFmpegIsRunning. When the loop ends
 * without a cancel, it sends message 100.
 */
package com.tortetec.example;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class TransTimeMonitorThread extends Thread {
   	
   	final VideoActivity activity;
   	
   	TransTimeMonitorThread(VideoActivity activity) {
   		this.activity = activity;
   	}
   	
       public void run() {
    	   
    	   super.run();
    	   while(activity.transcoding && activity.transcodeCancelled==false) //when the operation is done and not cancelled, the state would be false
      	  { 
    	     float transtime = (float)UtilityAdapter.FFmpegVideoGetTransTime(0);
      	     // The percent is the elapsed time over durationMillis, times 100; for example, 4500
      	     // of 9000 gives 50.
      	     int percent = (int)((transtime/activity.durationMillis)*100);
      	     
      	     activity.handler.obtainMessage(99, percent, 0).sendToTarget();
      	     try {  
		               Thread.sleep(200);  
		           } catch (InterruptedException e) {  
		               e.printStackTrace();  
		           };  
		           activity.transcoding = UtilityAdapter.FFmpegIsRunning("0");
      	  };
      	  
      	  if(activity.transcodeCancelled == false)
      	  {
      	   	 activity.handler.obtainMessage(100,0,0).sendToTarget();      		 
      	  };
    	   
       }

}
