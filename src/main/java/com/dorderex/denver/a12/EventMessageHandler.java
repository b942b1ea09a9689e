package com.dorderex.denver.a12;

import static com.dorderex.denver.ConnectActivity.cameraStatus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;
import com.dorderex.denver.util.IntentKeys;

import java.io.Serializable;

/**
 * PreviewActivity's UI thread work. The codes are the camera's command numbers (1 card state, 2 a setting
 * set, 5 free space, 9 options, 13 battery, 514 record stopped, 515 record time) and: 111111 a photo is
 * done, 111112 the camera was recording on entry, 200 a downloaded chunk, 99/100 re-encoding progress/done,
 * 1000 the camera is idle again.
 */
class EventMessageHandler extends Handler {
	final PreviewActivity activity;

	EventMessageHandler(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 5:
			// Ready while the camera has a card with room on it.
			PreviewActivity.sdcardReady = activity.paramString.equals("insert")
					&& activity.freeSpace >= activity.minFreeBytes;
			break;
		case 2:
			if (activity.pendingAction == 1) {
				// a mode change: the chosen mode's delay flag on, the others off
				activity.clearDelaySettings();
				activity.refreshMode();
			} else if (activity.pendingAction == 3) {
				setDelay(activity.delayKey, activity.paramString);
				activity.refreshMode();
			} else if (activity.pendingAction == 2) {
				activity.refreshDelayState();
			}
			break;
		case 9:
			Intent intent = new Intent(activity, DialogActivity.class);
			if (activity.pendingAction == 3) {
				intent.putExtra(IntentKeys.EXTRA_TITLE, activity.delayKeyWord);
				intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, activity.delayText.getText().toString());
			} else {
				intent.putExtra(IntentKeys.EXTRA_TITLE, activity.resolutionType);
				intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, activity.resolutionValue);
			}
			intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) msg.obj);
			activity.startActivityForResult(intent, 1);
			break;
		case 13:
			if (activity.adapterMode) {
				activity.powerIcon.setImageResource(R.drawable.battery_charging);
			} else if (activity.batteryLevel <= 1) {
				activity.powerIcon.setImageResource(R.drawable.battery_0_nor);
			} else if (activity.batteryLevel == 2) {
				activity.powerIcon.setImageResource(R.drawable.battery_1_nor);
			} else if (activity.batteryLevel == 3) {
				activity.powerIcon.setImageResource(R.drawable.battery_2_nor);
			} else {
				activity.powerIcon.setImageResource(R.drawable.battery_3_nor);
			}
			break;
		case 514:
			// The short clip (7) and the free clip (8) are fetched for editing.
			if (activity.modeIndex == 7 || activity.modeIndex == 8) {
				activity.startDownload((String) msg.obj);
			}
			break;
		case 515:
			// The short clip stops itself after 10 s, the free clip after 120 s.
			if (PreviewActivity.recording && (activity.modeIndex == 7 && activity.elapsedSeconds > 10
					|| activity.modeIndex == 8 && activity.elapsedSeconds > 120)) {
				PreviewActivity.recording = false;
				activity.startButton.setImageResource(R.drawable.iv_video_start);
				activity.stopRecording();
				activity.cameraCommander.stopRecord();
			} else {
				activity.updateRecordTime();
			}
			break;
		case 111111:
			finishPhoto(activity);
			break;
		case 1000:
			if (!PreviewActivity.recording) {
				activity.startButton.setImageResource(R.drawable.iv_video_start);
				activity.hideLoading();
			}
			break;
		case 111112:
			PreviewActivity.recording = true;
			activity.startButton.setImageResource(R.drawable.iv_video_stop);
			activity.recordTimeText.setVisibility(View.VISIBLE);
			activity.startRecordTimer();
			break;
		case 200:
			activity.progressDialog.incrementProgressBy(msg.arg1);
			if (activity.progressDialog.getProgress() == activity.progressDialog.getMax()) {
				activity.progressDialog.dismiss();
				activity.confirmEdit(activity.downloadPath);
			}
			break;
		case 99:
			activity.progressDialog.setProgress(msg.arg1);
			break;
		case 100:
			activity.progressDialog.dismiss();
			Intent edit = new Intent();
			if (activity.modeIndex == 7) {
				edit.setClass(activity, MediaPreviewActivity.class);
				edit.putExtra("file_name", activity.fileName);
				edit.putExtra("path", activity.tempPath);
			} else {
				edit.setClass(activity, VideoNewCutActivity.class);
				edit.putExtra("file_path", activity.fileName);
				edit.putExtra("path", activity.tempPath);
				edit.putExtra("file_duration", (long) activity.durationMs);
			}
			activity.startActivity(edit);
			break;
		}
	}

	/** The photo is taken: the start button and the overlay go back to idle. */
	static void finishPhoto(PreviewActivity activity) {
		PreviewActivity.recording = false;
		activity.startButton.setImageResource(R.drawable.iv_video_start);
		activity.stopRecording();
	}

	private static void setDelay(String key, String value) {
		if (key.equals("video_timelapse")) {
			cameraStatus.setTimelapse(value);
		} else if (key.equals("Loop_Record")) {
			cameraStatus.setLoopRecord(value);
		} else if (key.equals("photo_autoShoot")) {
			cameraStatus.setAutoShoot(value);
		} else if (key.equals("photo_selfTimer")) {
			cameraStatus.setSelfTimer(value);
		} else if (key.equals("photo_burstRate")) {
			cameraStatus.setBurstRate(value);
		}
	}
}
