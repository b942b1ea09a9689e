/*
 * Close button handler for the disconnect dialog that VideoEventHandler builds on state 6. It
 * dismisses the dialog and finishes the activity.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener {  
	   	
			final VideoEventHandler eventHandler;
		    
			FinishOnDismissListener(VideoEventHandler task) {
				eventHandler = task;
		    }
		    
			@Override  
	        public void onClick(DialogInterface dialog, int which) {  
	        	dialog.dismiss();
	        	eventHandler.activity.finish();
	        }  
	    
	}
