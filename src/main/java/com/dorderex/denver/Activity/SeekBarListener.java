/*
 * Connects the video seek bar to the camera stream. Seek bar values are hundredths: the time label
 * shows progress divided by 100, and on release the stream seeks to progress / 100.0. The position
 * at the start of the drag is saved so a refused or failed seek can put the slider back.
 */
package com.dorderex.denver.Activity;

import android.content.res.Resources;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.util.PlayTimeFormat;

class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final  PbVideoActivity activity;
	
	SeekBarListener(PbVideoActivity activity)
	{
		this.activity=activity;
	}

	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Integer division drops the fraction, so progress 12345 is shown as formatTime(123).
		activity.currentTimeText.setText(PlayTimeFormat.formatTime(progress / 100));
	}

	public void onStartTrackingTouch(SeekBar seekbar) {
		// the position before the drag, where a failed seek puts the slider back
		activity.lastProgress = seekbar.getProgress();
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
		activity.currentTimeText.setText(PlayTimeFormat.formatTime(seekbar
				.getProgress() / 100));
		try {
			// Progress 12345 seeks to 123.45, and curPosition is updated only when seek returns
			// true.
			if (activity.videoPlayback.seek(seekbar
					.getProgress() / 100.0D)) {
				activity.curPosition = seekbar
						.getProgress() / 100.0D;
			} else {
				seekbar.setProgress(activity.lastProgress);
				if (activity.toast == null) {
					activity.toast = Toast.makeText(activity,
							R.string.dialog_failed, Toast.LENGTH_SHORT);
				} else {
					activity.toast.setText(R.string.dialog_failed);
					activity.toast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.toast.show();
				AppLog.log("[Error] -- PbVideoActivity", "seek error");
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (com.icatch.wificam.a.a.q e) {
			e.printStackTrace();
			seekbar.setProgress(activity.lastProgress);
			Toast.makeText(activity, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
