package com.dorderex.denver.a12;

/** The self-timer's countdown: as CountdownTask. */
class SelfTimerTask extends CountdownTask {
	SelfTimerTask(PreviewActivity previewActivity) {
		super(previewActivity);
	}
}
