/*
 * Timer thread started by RecordToggleRunnable. While activity.recording is true, it sends message
 * 104 to the handler, sleeps one second, then adds one to recordSeconds.
 */
package com.tortetec.example;

import android.os.Message;

//execute record timer
class RecordingTimerThread extends Thread
{
	final RecordToggleRunnable playTask;

	RecordingTimerThread(RecordToggleRunnable task)
	{
     playTask = task;
	}
	
	public void run()
	{
		while(playTask.activity.recording)
		{
           Message message = playTask.activity.handler.obtainMessage();			        			   
           message.what = 104;   
           playTask.activity.handler.sendMessage(message);
                       	            						           							           							          
           try
           {
             /* Let the thread sleep for a while. */   
          	 sleep(1000);   
             }   
             catch (InterruptedException e)   
             {   
          	   e.printStackTrace();   
             };  
             
             // The count rises after the sleep, so the first tick sees 0 and the tick sent about
             // 10 seconds in sees 10, which is the first value that stops mode 7.
             playTask.activity.recordSeconds = playTask.activity.recordSeconds + 1;	    
		}
	}
};
