package com.tortetec.example;

import android.widget.Toast;

import com.dorderex.denver.R;

/**
 * Posted to the UI thread when a manual stop is refused for currentMode 7.
 */
class ShortRecordingToast implements Runnable {
   	
	final RecordToggleRunnable playTask;
	
    ShortRecordingToast(RecordToggleRunnable task) {
	playTask = task;
    }
	
    public void run() {
    	Toast.makeText(playTask.activity.context, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
    }
}
