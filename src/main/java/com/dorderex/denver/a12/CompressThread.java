/*
 * Watches ffmpeg job "0" on a background thread and feeds its progress and completion to the
 * activity's handler.
 */
package com.dorderex.denver.a12;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/** While ffmpeg re-encodes the clip, posts its progress in percent (99); at the end, unless cancelled, 100. */
class CompressThread extends Thread {
	final PreviewActivity activity;

	CompressThread(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void run() {
		// The loop ends when ffmpeg stops or when ProcessCancelListener clears processing, and the
		// check below tells those two cases apart.
		while (activity.processing && UtilityAdapter.FFmpegIsRunning("0")) {
			float transTime = UtilityAdapter.FFmpegVideoGetTransTime(0);
			// The percent is truncated, so 4500 over 9000 gives 50 in arg1.
			activity.handler.obtainMessage(99, (int) (transTime / activity.durationMs * 100), 0).sendToTarget();
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (activity.processing) {
			activity.processing = false;
			activity.processDone = true;
			activity.handler.sendEmptyMessage(100);
		}
	}
}
