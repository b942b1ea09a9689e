/*
 * Runs on the UI thread after MovieRecordSizeRunnable. It puts the chosen size label into
 * resolutionText whether or not the camera accepted the new size.
 */
package com.tortetec.example;

class MovieRecordSizeLabelUpdater implements Runnable {
   	
   	private final String text;
	final MovieRecordSizeRunnable recordSizeTask;
   	
   	MovieRecordSizeLabelUpdater(MovieRecordSizeRunnable task, String text) {
   	 recordSizeTask = task;
   	 this.text = text;
   	}

       public void run() {
    	
		recordSizeTask.activity.resolutionText.setText(text);

       }

}
