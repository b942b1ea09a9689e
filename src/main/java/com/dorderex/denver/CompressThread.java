/*
 * Polls ffmpeg every 200 ms on its own thread and reports through uiHandler. The loop ends either
 * when PreviewActivity clears isCompressing or when ffmpeg stops.
 */
package com.dorderex.denver;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/** While ffmpeg re-encodes the clip, posts its progress in percent (99); at the end, unless cancelled, 100. */
class CompressThread extends Thread {
	final PreviewActivity activity;

	CompressThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		while (activity.isCompressing && UtilityAdapter.FFmpegIsRunning("0")) {
			float transTime = UtilityAdapter.FFmpegVideoGetTransTime(0);
			// arg1 is transTime as a percentage of videoDurationMs. For example, 4500 of 9000
			// gives 50.
			activity.uiHandler.obtainMessage(99, (int) (transTime / activity.videoDurationMs * 100), 0).sendToTarget();
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Still set means ffmpeg ended on its own; the flag is cleared here so the finish is
		// reported once.
		if (activity.isCompressing) {
			activity.isCompressing = false;
			activity.compressFinished = true;
			activity.uiHandler.sendEmptyMessage(100);
		}
	}
}
