/*
 * Runs on the UI thread after LoadCameraInfoRunnable parses the camera info reply. It stores the
 * reply text in activity.cameraInfoText and then shows that text in maxRecordTimeText.
 */
package com.tortetec.example;

import com.dorderex.denver.entity.CameraResponse;

class CameraInfoUpdater implements Runnable {
   	
   	private final CameraResponse info;
	final LoadCameraInfoRunnable cameraTask;
   	
   	CameraInfoUpdater(LoadCameraInfoRunnable task, CameraResponse info) {
   	 cameraTask = task;
   	 this.info = info;
   	}

       public void run() {
    	
    	cameraTask.activity.cameraInfoText = info.getText();
		cameraTask.activity.maxRecordTimeText.setText(cameraTask.activity.cameraInfoText);
       }

}
