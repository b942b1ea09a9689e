/*
 * Handles messages for the video screen. Code 99 only logs a failed bitmap load. Code 100 logs
 * that all tasks are done, and if autoPlay is set, it starts playback of curVideoIdx the same way
 * the play button does from idle. autoPlay is cleared only when playback starts, so a failed start
 * leaves it set for the next 100 message. Any other code goes to Handler's default handling.
 */
package com.dorderex.denver.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.util.PlayTimeFormat;

import java.util.concurrent.Executors;

class VideoHandler extends Handler {

	final PbVideoActivity activity;

	VideoHandler(PbVideoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99: // loading bitmap failed
			AppLog.log("[Normal] -- PbMainActivity: ", "receive _LOAD_BITMAP_FAILED");
			break;
		case 100: // all tasks done
			// When autoPlay is false, message 100 only logs.
			if (activity.autoPlay == true) {
				com.icatch.wificam.a.b.d file = (com.icatch.wificam.a.b.d) activity.fileList
						.get(activity.curVideoIdx);

				if (!activity.videoPlayback.startPlaybackStream(file)) {
					if (activity.toast == null) {
						activity.toast = Toast.makeText(activity,
								R.string.dialog_failed, Toast.LENGTH_SHORT);
					} else {
						activity.toast.setText(R.string.dialog_failed);
						activity.toast.setDuration(Toast.LENGTH_SHORT);
					}
					activity.toast.show();
					AppLog.log("[Error] -- PbVideoActivity",
							"failed to startPlaybackStream");
					// On failure this break also skips the "all tasks done" log below.
					break;
				} else {
					AppLog.log("[Normal] -- PbVideoActivity",
							"seekBar.getProgress() =" + activity.seekBar.getProgress());
					int i = activity.videoPlayback.getLength();
					AppLog.log("[Normal] -- PbVideoActivity", "end getLength = " + i);
					activity.playPauseButton.setImageResource(R.drawable.pause);
					// The slider's full range becomes the stream length in hundredths, matching
					// the division by 100 used for the time labels.
					activity.seekBar.setMax(i);
					activity.totalTimeText
							.setText(PlayTimeFormat.formatTime(i / 100));
					activity.videoLength = i;
					// A fresh pool of two threads runs video frames and audio side by side. Their
					// futures are kept, and cancelling them interrupts both threads.
					activity.executor = Executors.newFixedThreadPool(2);
					activity.videoFrameFuture = activity.executor.submit(new VideoFrameThread(activity), null);
					activity.audioFuture = activity.executor.submit(new AudioThread(activity), null);
					AppLog.log("[Normal] -- PbVideoActivity",
							"has start the GetVideoFrameThread() to get play video");
					// 1: playing
					activity.mode = 1;
					activity.autoPlay = false;
				}
			}
			AppLog.log("[Normal] -- PbMainActivity: ", "receive _ALL_TASKS_DONE");
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
