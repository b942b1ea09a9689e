package com.tortetec.example;

import android.os.Handler;
import android.os.Message;

import org.videolan.libvlc.EventHandler;

class PlayEventHandler extends Handler
{

	final VideoActivity activity;

	PlayEventHandler(VideoActivity activity) { this.activity = activity; }  
	
   public void handleMessage(Message msg)
   {   	   
   	    if (msg != null && msg.getData() != null) 
        {   
          switch (msg.getData().getInt("event")) 
          {            
          	  // Event 260 (playing) triggers message 2. Any pending 2 is removed first, so a burst of events
          	  // gives a single update.
          	  case EventHandler.MediaPlayerPlaying:  
                 activity.handler.removeMessages(2);
   		         activity.handler.sendEmptyMessage(2);
              break;
          };
          
        }
	}  
}
