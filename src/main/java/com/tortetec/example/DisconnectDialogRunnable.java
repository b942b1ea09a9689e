/*
 * Builds a new non-cancelable ProgressDialog with the disconnect message, stores it in
 * activity.progressDialog and shows it. Its single Close button finishes the activity through
 * DisconnectCloseListener.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class DisconnectDialogRunnable implements Runnable {  
	
	final VideoActivity activity;
	
	DisconnectDialogRunnable(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override  
    public void run() {  
      
		 // Once this dialog is stored, any code that later uses activity.progressDialog acts on it
		 // instead of the earlier dialog.
		 activity.progressDialog = new ProgressDialog(activity); 
		 
		 activity.progressDialog.setMessage(FileUtil.getString(activity.context,R.string.disconnect_msg)); 
		 //Do not let user to cancel the dialog 
		 activity.progressDialog.setCancelable(false); 
			
		 activity.progressDialog.setButton(		
					ProgressDialog.BUTTON_NEGATIVE,
					FileUtil.getString(activity.context,R.string.close), 
					new DisconnectCloseListener(this)
					);
		
		 activity.progressDialog.show();  
    }
    
}
