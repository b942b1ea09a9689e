package com.tortetec.example;

import android.content.DialogInterface;
import android.util.Log;

class ModeResetListener implements DialogInterface.OnClickListener {  
	
	final VideoActivity activity;
	
	ModeResetListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override  
    public void onClick(DialogInterface dialog, int which) {  
      
		// cameraMode is set to 1 before resumeTask runs; resume errors are only logged.
		activity.cameraMode=1;
		
	    try
	    {
	       activity.resumeTask();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
          Log.e("","======1" + e.getMessage());
	    };
    }
    
}
