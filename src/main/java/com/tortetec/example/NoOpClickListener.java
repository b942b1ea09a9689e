/*
 * Dialog button handler whose click does nothing, for a button that needs no action beyond the
 * dialog's own handling.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {   
	
	final VideoActivity activity;
	
	NoOpClickListener(VideoActivity activity) { this.activity = activity; }
	
    public void onClick(DialogInterface dialog,int which) {
    	//nothing
    }
    
}
