package com.tortetec.example;

import com.dorderex.denver.util.ModeNames;

class CyclicRecOneLabelRunnable implements Runnable {

	final CyclicRecOneRunnable cyclicTask;
	
	CyclicRecOneLabelRunnable(CyclicRecOneRunnable task)
	{
	this.cyclicTask = task;
	}

	public void run() {
	
		String modeName = ModeNames.getModeName(cyclicTask.activity.context,cyclicTask.activity.delaySetting);
	    // Falls back to the raw delaySetting when ModeNames has no name for it.
	    if(modeName.equals(""))
	    	cyclicTask.activity.delayText.setText(cyclicTask.activity.delaySetting);
	    else
	    	cyclicTask.activity.delayText.setText(modeName);
	}
}
