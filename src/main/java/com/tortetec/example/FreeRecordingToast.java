package com.tortetec.example;

import android.widget.Toast;

import com.dorderex.denver.R;

/**
 * Shown on the UI thread when currentMode 8 is stopped before 30 seconds.
 */
class FreeRecordingToast implements Runnable {
   	
	final RecordToggleRunnable playTask;
	
    FreeRecordingToast(RecordToggleRunnable task) {
	playTask = task;
    }
	
    public void run() {
    	Toast.makeText(playTask.activity.context,R.string.video_free_recording, Toast.LENGTH_LONG).show();
    }
}
