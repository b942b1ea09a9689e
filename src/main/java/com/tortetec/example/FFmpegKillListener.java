/*
 * Dialog button handler that sets transcodeCancelled, which ends TransTimeMonitorThread's loop and
 * suppresses its message 100. It then kills FFmpeg job "0" and sends message 88 so the handler
 * resumes the view.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class FFmpegKillListener implements DialogInterface.OnClickListener {
   	
   	final VideoActivity activity;
   	
   	FFmpegKillListener(VideoActivity activity) {
   		this.activity = activity;
   	}
   	
       public void onClick(DialogInterface dialog,int which) {
            	  activity.transcodeCancelled = true;
    			  UtilityAdapter.FFmpegKill("0"); 
    			  activity.handler.obtainMessage(88, 0, 0, null).sendToTarget();

       }

}
