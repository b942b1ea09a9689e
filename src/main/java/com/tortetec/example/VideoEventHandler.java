/*
 * Turns message codes into actions on the VideoActivity, run on the handler's looper thread. Codes
 * 2, 3 and 4 drive the live view, surface and player. 88, 99 and 100 follow download or transcode
 * cancel, progress and end, and 104 is the recording tick. Any other code carries a camera state
 * string in obj that picks a toast or a disconnect dialog.
 */
package com.tortetec.example;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;
import com.dorderex.denver.util.CameraUtil;

class VideoEventHandler extends Handler
{

    final VideoActivity activity;
    
	VideoEventHandler(VideoActivity activity) 
	{ 
		 this.activity = activity;	 
	}

   public void handleMessage(Message msg) 
   {   		   		
    	switch(msg.what)
    	{   		
            case 2:

   		        activity.updateLiveView();
   		        break;
   		        
            case 3:
   		    	
   		    	activity.adjustSurfaceSize();
   		        break;
   		        
            case 4:
   		        
            	activity.releasePlayer();
   		        break;

		    // 88 is sent by FFmpegKillListener after a cancel and by VideoDownloadTask after a failed
		    // download. It closes the busy dialog, sets cameraMode to 1 and resumes, logging any error.
		    case 88:
			{			    	
				activity.busyDialog.dismiss();
				
				activity.cameraMode = 1;
			    try
			    {
			       activity.resumeTask();
			    }
			    catch(Exception e)
			    {
			      e.printStackTrace();
		          Log.e("","======1" + e.getMessage());
			    };

			};  
			        break;
  		        
  		    // Sent by TransTimeMonitorThread with the percent in arg1, which becomes the busy
  		    // dialog's progress.
  		    case 99:
  		    {
  		    	CameraUtil.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + msg.arg1);
  		    	activity.busyDialog.setProgress(msg.arg1);
  		    };
  		        break;
  		        
  		    // 100 means transcoding ended without cancel. currentMode 7 opens the preview screen
  		    // and currentMode 8 opens the cutter, both with the output path.
  		    case 100:
            {   	
            	// The busy dialog closes before the next screen opens. fileName, compressPath and
            	// recordSeconds are read from the activity at this moment.
            	activity.busyDialog.dismiss();
            	
				Intent intent = new Intent();

				if(activity.currentMode == 7)
				{
					intent.setClass(activity.context, MediaPreviewActivity.class);
					//putExtra:可以传递数据
					intent.putExtra("file_name", activity.fileName);
					intent.putExtra("path", activity.compressPath);
				}
				else if(activity.currentMode == 8)
				{
					intent.setClass(activity.context, VideoNewCutActivity.class);
					//putExtra:可以传递数据
					intent.putExtra("file_path", activity.fileName);
					intent.putExtra("path", activity.compressPath);
					// The cutter gets the length in milliseconds, so 45 recorded seconds gives
					// 45000.
					intent.putExtra("file_duration", activity.recordSeconds * 1000);
				};
				
				activity.startActivity(intent);	  
				
            };
  		        break;

  		    // 104 is the one-second tick. currentMode 7 stops after more than 9 ticks (10 s), and
  		    // currentMode 8 after more than 119 ticks (120 s).
  		    case 104:
            {   		        	  
				if((activity.currentMode == 7 && activity.recordSeconds > 9) ||
						(activity.currentMode == 8 && activity.recordSeconds >119))
				{
					 // Clearing recording here ends RecordingTimerThread's loop after its current
					 // sleep, so no further ticks follow.
					 activity.recording = false;
					 // The running-time label is hidden and the maximum record time is shown in
					 // its place.
					 activity.recordTimeText.setVisibility(View.INVISIBLE);         		       	
					 // maxRecordTime is read as whole seconds, so 3725 shows as 01:02:05. A
					 // non-numeric value throws NumberFormatException.
					 int timevalue = Integer.valueOf(activity.maxRecordTime);
					 int hour = timevalue/3600;
				     // min is the minutes left after whole hours: for 3725, 3725 / 60 = 62 and 62
				     // % 60 = 2.
				     int min = timevalue / 60 % 60;
					 int sec = timevalue % 60;
				     activity.maxRecordTimeText.setText(String.format("%02d",hour) + ":" + String.format("%02d",min) + ":" + String.format("%02d",sec));         		 	         		
				     Toast.makeText(activity.context, "please wait", 100).show();           	            	  
					 activity.showRecordingState();	  	
				}
				else
				{
          			// Below the limit, or in any other mode, each tick only refreshes the time
          			// display.
          			activity.updateRecordTime();
				};	

            }; 
  		        break;
            	        
            default:
   		    {   
				// Every code not listed above must carry a non-null obj. Its text is compared with
				// the state numbers below, and any other text is only logged.
				String state = msg.obj.toString();
				
				Log.e("","===handleMessage eventHandler===" +state);
				
				// State 6 replaces progressDialog with a non-cancelable disconnect dialog, whose
				// Close button finishes the activity through FinishOnDismissListener.
				if(state.equals(String.valueOf(6)))
				{
					Toast.makeText(activity, FileUtil.getString(activity.context,R.string.disconnect_msg1), Toast.LENGTH_SHORT).show(); 
					activity.progressDialog = new ProgressDialog(activity); 
					activity.progressDialog.setMessage(FileUtil.getString(activity.context,R.string.disconnect_msg)); 
					
					//Do not let user to cancel the dialog 
					activity.progressDialog.setCancelable(false); 
					
					activity.progressDialog.setButton(		
							ProgressDialog.BUTTON_NEGATIVE,
							FileUtil.getString(activity.context,R.string.close), 
							new FinishOnDismissListener(this)
							);
					
					activity.progressDialog.show();  
				}
				else if(state.equals(String.valueOf(1)))
				{
				    Toast.makeText(activity, "Motion Detect!!!!!", Toast.LENGTH_SHORT).show();
				}
				else if(state.equals(String.valueOf(-9)))
				{
				    Toast.makeText(activity, "Slow Card!!!!!", Toast.LENGTH_SHORT).show();
				}
				else if(state.equals(String.valueOf(7)))
				{
				    Toast.makeText(activity, "Remove by other!!!!!", Toast.LENGTH_SHORT).show();
				};
   		    };
   		        break;
    	 };	 	     			 	 					            
   }
}
