/*
 * Drives the video play/pause button as a three-state machine over activity.mode. From idle it
 * starts the camera stream, sets the seek bar and total time from the stream length, and submits
 * VideoFrameThread and AudioThread to a new two-thread pool. From paused it resumes the stream and
 * submits the same two threads again. From playing it pauses the stream and stops the threads. The
 * mode changes only when the camera call succeeds; on failure the shared toast shows an error and
 * the mode stays as it was.
 */
package com.dorderex.denver.Activity;

import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.util.PlayTimeFormat;

import java.util.concurrent.Executors;

class PlayPauseListener implements android.view.View.OnClickListener {

	final PbVideoActivity activity;
	
	PlayPauseListener(PbVideoActivity activity)
	{
		this.activity=activity;
	}

	// mode: 1 playing, 2 idle, 3 paused
	public void onClick(View view)
	{
		
		// The idle path matches VideoHandler's auto-play for message 100; curVideoIdx must be a
		// valid index into fileList.
		if(activity.mode == 2) {
			AppLog.log("[Normal] -- PbVideoActivity", "start play video");
			com.icatch.wificam.a.b.d file = (com.icatch.wificam.a.b.d) activity.fileList
					.get(activity.curVideoIdx);
			if (!activity.videoPlayback.startPlaybackStream(file)) {
				// One Toast is kept on the activity and reused, so repeated failures update the
				// same toast rather than stacking new ones.
				if (activity.toast == null) {
					activity.toast = Toast.makeText(activity,
							R.string.dialog_failed, Toast.LENGTH_SHORT);
				} else {
					activity.toast.setText(R.string.dialog_failed);
					activity.toast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.toast.show();
				AppLog.log("[Error] -- PbVideoActivity", "failed to startPlaybackStream");
			} else {
				AppLog.log("[Normal] -- PbVideoActivity", "seekBar.getProgress() ="
						+ activity.seekBar.getProgress());
				// The length is in seek bar units, and the time label divides it by 100, so a
				// length of 12345 is shown as formatTime(123).
				int i = activity.videoPlayback.getLength();
				AppLog.log("[Normal] -- PbVideoActivity", "end getLength = " + i);
				activity.playPauseButton.setImageResource(R.drawable.pause);

				activity.seekBar.setMax(i);
				activity.totalTimeText
						.setText(PlayTimeFormat.formatTime(i / 100));
				activity.videoLength = i;
				// Each start replaces executor and both futures, so only the latest pair can be
				// cancelled through the activity's fields.
				activity.executor = Executors.newFixedThreadPool(2);
				activity.videoFrameFuture = activity.executor.submit(new VideoFrameThread(activity), null);
				activity.audioFuture = activity.executor.submit(new AudioThread(activity), null);
				AppLog.log("[Normal] -- PbVideoActivity", "has start the GetVideoFrameThread() to get play video");
				activity.mode = 1;
			}
		} else if (activity.mode == 3) {
			AppLog.log("[Normal] -- PbVideoActivity", "mode == MODE_VIDEO_PAUSE");
			if (!activity.videoPlayback.resumePlayback()) {
				if (activity.toast == null) {
					activity.toast = Toast.makeText(activity,
							R.string.dialog_failed, Toast.LENGTH_SHORT);
				} else {
					activity.toast.setText(R.string.dialog_failed);
					activity.toast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.toast.show();
				AppLog.log("[Error] -- PbVideoActivity", "failed to resumePlayback");
			} else {
				activity.playPauseButton.setImageResource(R.drawable.pause);
				// Resuming submits VideoFrameThread and AudioThread on a new two-thread pool.
				activity.executor = Executors.newFixedThreadPool(2);
				activity.videoFrameFuture = activity.executor.submit(new VideoFrameThread(activity), null);
				activity.audioFuture = activity.executor.submit(new AudioThread(activity), null);
				activity.mode = 1;
			}
		} else if (activity.mode == 1) {
			AppLog.log("[Normal] -- PbVideoActivity", "begin pause the playing");
			// Pausing asks the camera first, and the threads are stopped only if it succeeds, so a
			// failed pause leaves audio and video running.
			if (!activity.videoPlayback.pausePlayback()) {
				if (activity.toast == null) {
					activity.toast = Toast.makeText(activity,
							R.string.dialog_failed, Toast.LENGTH_SHORT);
				} else {
					activity.toast.setText(R.string.dialog_failed);
					activity.toast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.toast.show();
				AppLog.log("[Error] -- PbVideoActivity", "failed to pausePlayback");
			} else {
				activity.stopPlayThreads();
				activity.playPauseButton.setImageResource(R.drawable.play);
				activity.mode = 3;
			}
		}
		return;
	}
}
