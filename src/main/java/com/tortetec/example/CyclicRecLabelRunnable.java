package com.tortetec.example;

import com.dorderex.denver.util.ModeNames;

class CyclicRecLabelRunnable implements Runnable {

	final CyclicRecRunnable cyclicTask;
	
	CyclicRecLabelRunnable(CyclicRecRunnable task)
	{
	this.cyclicTask = task;
	}

	public void run() {
	
		String modeName = ModeNames.getModeName(cyclicTask.activity.context,cyclicTask.activity.delaySetting);
	    // An empty name means ModeNames has no entry for delaySetting, so the raw key is shown.
	    if(modeName.equals(""))
	    	cyclicTask.activity.delayText.setText(cyclicTask.activity.delaySetting);
	    else
	    	cyclicTask.activity.delayText.setText(modeName);
	}
}
