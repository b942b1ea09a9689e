/*
 * Dialog button handler that opens UploadActivity and finishes the VideoActivity, so going back
 * from the upload screen does not return here.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.denver.UploadActivity;

class UploadNavListener implements DialogInterface.OnClickListener {  
	
	final VideoActivity activity;
	
	UploadNavListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override  
    public void onClick(DialogInterface dialog, int which) {  
      
    	Intent intent = new Intent(activity.context,UploadActivity.class);   
		activity.startActivity(intent); 
		activity.finish();
    }
    
}
