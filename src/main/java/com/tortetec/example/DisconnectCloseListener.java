/*
 * Close button handler for the dialog built by DisconnectDialogRunnable. It dismisses the dialog
 * and then finishes the VideoActivity.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class DisconnectCloseListener implements DialogInterface.OnClickListener {  
   	
	final DisconnectDialogRunnable disconnectTask;
   	
	DisconnectCloseListener(DisconnectDialogRunnable task) {
		disconnectTask = task;
    }
    
	@Override  
    public void onClick(DialogInterface dialog, int which) {  
    	dialog.dismiss();
    	disconnectTask.activity.finish();
     }  
    
}
