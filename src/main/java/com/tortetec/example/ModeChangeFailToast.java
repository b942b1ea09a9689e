/*
 * Posted to the UI thread by ModeChangeRunnable when the mode change reply is null or "fail". It
 * shows a short toast.
 */
package com.tortetec.example;

import android.widget.Toast;

class ModeChangeFailToast implements Runnable {
	final ModeChangeRunnable modeTask;
	
	ModeChangeFailToast(ModeChangeRunnable task) {
		modeTask = task;
	}
	
    public void run() {
      Toast.makeText(modeTask.activity,"mode_change fail",100).show();
    }
    
}
