package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;

class LocalFileDialogListener implements DialogInterface.OnClickListener {  
	
    /**
     * connectionTask.activity is the VideoActivity held by the fail runnable.
     */
    final ConnectionFailRunnable connectionTask;
	
	LocalFileDialogListener(ConnectionFailRunnable task) {
		connectionTask = task;
	}
	
	@Override  
    public void onClick(DialogInterface dialog, int which) {  

	    	// The connection-fail dialog is closed before switching to the local file screen.
	    	connectionTask.activity.showConnectionFail(false);
    		Intent intent = new Intent(connectionTask.activity,LocalFileActivity.class);  
    		connectionTask.activity.startActivity(intent);    
		
    }  
    
}
