package com.tortetec.example;

import android.app.ProgressDialog;

/**
 * Run with true to show the connection-fail dialog, or with false to hide it and clear the shown
 * flag.
 */
class ConnectionFailRunnable implements Runnable {
   	
   	private final boolean ShowAlert;
   	final VideoActivity connectionTask;
   	
   	ConnectionFailRunnable(VideoActivity task, boolean ShowAlert) {
   		this.connectionTask = task;
   		this.ShowAlert = ShowAlert;
   	}
   	
       public void run() {
    	
    	   //Show or hide the connect fail alert
    	   if(ShowAlert)
    	   {
    		   // The flag stops repeated failure reports from setting up and showing the same
    		   // dialog again.
    		   if(!connectionTask.connectionFailShown)
	    		{
    			connectionTask.connectionFailShown = true;
    	   		
				connectionTask.progressDialog.setMessage("Connection Fail!!!");  
				
				//Do not let user to cancel the dialog
				connectionTask.progressDialog.setCancelable(false); 
				
				connectionTask.progressDialog.setButton(		
						ProgressDialog.BUTTON_POSITIVE,
						"Local File", 
						new LocalFileDialogListener(this));
				
				connectionTask.progressDialog.setButton(		
						ProgressDialog.BUTTON_NEGATIVE,
						"Try again", 
						new RetryDialogListener(this));
				
				connectionTask.progressDialog.show();  
	    		}
    	   }
    	   else
    	   {
    		   // Clearing the flag lets the next failure show the dialog again.
    		   connectionTask.connectionFailShown = false;
    		   connectionTask.progressDialog.dismiss();
    	   };
    	   
       }

}
