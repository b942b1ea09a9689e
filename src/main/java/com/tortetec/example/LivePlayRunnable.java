/*
 * Runs on the UI thread after ModeChangeRunnable gets a successful reply. It starts live playback
 * in vlcPlayer and then clears the loading state.
 */
package com.tortetec.example;

import com.tortetec.common.FileUtil;

import android.util.Log;

class LivePlayRunnable implements Runnable { 
	
	final ModeChangeRunnable modeTask;
	
	LivePlayRunnable(ModeChangeRunnable mode) {
		modeTask = mode;
	}
	
	@Override
	public void run()
	{
       try
       {
        Log.e("","===videoPlayForLiveView===");
        // cameraMode 1 plays the RTSP live stream; any other mode plays the HTTP stream. If playback
        // throws, setLoading(false) is skipped.
        if(modeTask.activity.cameraMode==1)
        {
          // In mode 1 the stream starts only when the player is idle, so a repeated call does not
          // restart the running stream.
          if(!modeTask.activity.vlcPlayer.isPlaying())
             modeTask.activity.vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
        }
        else
        {
          // In other modes playMRL is called on every run, whether or not something is already
          // playing.
          if(modeTask.activity.vlcPlayer!=null) 
              modeTask.activity.vlcPlayer.playMRL(FileUtil.stream("http://192.168.1.254:8192"));
        };

        modeTask.activity.setLoading(false);
       }
       catch(Exception e)
	   {
		 e.printStackTrace();
         Log.e("","===exception2===" + e.getMessage());
	   }
    }
    
 }
