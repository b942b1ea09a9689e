/*
 * Shows or hides the connection-fail dialog held in activity.progressDialog.
 * activity.connectionFailShown makes repeated fail reports build and show the dialog only once,
 * and hiding clears that flag and dismisses the dialog. Its two buttons lead to
 * LocalFileDialogListener and RetryDialogListener.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

class ConnectionFailRunnable implements Runnable {
   	
   	private final boolean showAlert;
   	final VideoActivity activity;
   	
   	ConnectionFailRunnable(VideoActivity task, boolean showAlert) {
   		this.activity = task;
   		this.showAlert = showAlert;
   	}
   	
       public void run() {
    	
    	   //Show or hide the connect fail alert
    	   if(showAlert)
    	   {
    		   // Without this check, a second fail report would set the buttons again and call
    		   // show on a dialog that is already showing.
    		   if(!activity.connectionFailShown)
	    		{
    			activity.connectionFailShown = true;
    	   		
				activity.progressDialog.setMessage("Connection Fail!!!");  
				
				//Do not let user to cancel the dialog
				activity.progressDialog.setCancelable(false); 
				
				activity.progressDialog.setButton(		
						ProgressDialog.BUTTON_POSITIVE,
						"Local File", 
						new LocalFileDialogListener(this));
				
				activity.progressDialog.setButton(		
						ProgressDialog.BUTTON_NEGATIVE,
						"Try again", 
						new RetryDialogListener(this));
				
				activity.progressDialog.show();  
	    		}
    	   }
    	   else
    	   {
    		   activity.connectionFailShown = false;
    		   activity.progressDialog.dismiss();
    	   };
    	   
       }

}
