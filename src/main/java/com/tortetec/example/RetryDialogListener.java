/*
 * Try again button of the connection-fail dialog. It hides the dialog, which clears
 * connectionFailShown so a later failure can show it again, then calls resumeTask and logs any
 * exception.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.util.Log;

class RetryDialogListener implements DialogInterface.OnClickListener {  
	
    final ConnectionFailRunnable connectionTask;
	
	RetryDialogListener(ConnectionFailRunnable task) {
		connectionTask = task;
	}
	
	@Override  
    public void onClick(DialogInterface dialog, int which) {  
		connectionTask.activity.showConnectionFail(false);
		
		try
		{
			connectionTask.activity.resumeTask();
		}
		catch(Exception e)
		{
			 e.printStackTrace();
             Log.e("","======" + e.getMessage());
		};
    }  
    
}
