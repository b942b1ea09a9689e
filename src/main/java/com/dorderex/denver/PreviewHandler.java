package com.dorderex.denver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;
import com.dorderex.denver.entity.CameraStatus;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.ModeNames;

import java.io.Serializable;

/**
 * PreviewActivity's UI thread work. The codes are the camera's command numbers (1 card state, 2 a setting
 * set, 5 free space, 9 options, 13 battery, 513/514 record started/stopped, 515 record time) and: 10 the
 * video size changed, 111111 a photo is done, 111112 the camera was recording on entry, 200 a downloaded
 * chunk, 99/100 re-encoding progress/done, 1000 the camera is idle again.
 */
class PreviewHandler extends Handler {
	final PreviewActivity activity;

	PreviewHandler(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 5:
			// Ready while the camera has a card with room on it.
			activity.isCameraReady = activity.sdStatus.equals("insert")
					&& activity.freeStorageBytes >= activity.minFreeBytes;
			break;
		case 2:
			if (activity.pendingAction == 1) {
				// a mode change: the new mode's delay, as the camera last had it
				activity.timeParam = getDelay(activity.delayKey);
			} else if (activity.pendingAction == 3) {
				setDelay(activity.delayKey, activity.timeParam);
			}
			if (activity.pendingAction == 1 || activity.pendingAction == 3) {
				String displayTime = ModeNames.getModeName(activity, activity.timeParam);
				activity.delayText.setText(displayTime.equals("") ? activity.timeParam : displayTime);
				ConnectActivity.cameraStatus.setDelayValue(activity.delayText.getText().toString());
			}
			if (activity.pendingAction == 1 || activity.pendingAction == 2) {
				activity.refreshResolution();
			}
			break;
		case 9:
			Intent intent = new Intent(activity, DialogActivity.class);
			if (activity.pendingAction == 3) {
				intent.putExtra(IntentKeys.EXTRA_TITLE, activity.delayTitle);
				intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, activity.delayText.getText().toString());
			} else {
				intent.putExtra(IntentKeys.EXTRA_TITLE, activity.resolutionSettingKey);
				intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, activity.resolutionValue);
			}
			intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) msg.obj);
			activity.startActivityForResult(intent, 1);
			break;
		case 13:
			if (activity.isAdapterType) {
				activity.powerIcon.setImageResource(R.drawable.battery_charging);
			} else if (activity.statusParam <= 1) {
				activity.powerIcon.setImageResource(R.drawable.battery_0_nor);
			} else if (activity.statusParam == 2) {
				activity.powerIcon.setImageResource(R.drawable.battery_1_nor);
			} else if (activity.statusParam == 3) {
				activity.powerIcon.setImageResource(R.drawable.battery_2_nor);
			} else {
				activity.powerIcon.setImageResource(R.drawable.battery_3_nor);
			}
			break;
		case 513:
			activity.startCountdown();
			break;
		case 514:
			// The short clip (7) and the free clip (8) are fetched for editing.
			if (activity.previewMode == 7 || activity.previewMode == 8) {
				activity.startDownload((String) msg.obj);
			}
			break;
		case 515:
			// The short clip stops itself after 10 s, the free clip after 120 s.
			if (PreviewActivity.isRecording && (activity.previewMode == 7 && activity.elapsedSeconds > 10
					|| activity.previewMode == 8 && activity.elapsedSeconds > 120)) {
				PreviewActivity.isRecording = false;
				activity.startButton.setImageResource(R.drawable.iv_video_start);
				activity.stopRecording();
				activity.cameraCommander.stopRecord();
			} else {
				activity.updateTimeText();
			}
			break;
		case 10:
			activity.updateSurfaceLayout();
			break;
		case 111111:
			PreviewActivity.isRecording = false;
			activity.startButton.setImageResource(R.drawable.iv_video_start);
			activity.stopRecording();
			break;
		case 111112:
			PreviewActivity.isRecording = true;
			activity.startButton.setImageResource(R.drawable.iv_video_stop);
			activity.recordTimeText.setVisibility(View.VISIBLE);
			activity.startCountdown();
			// the card state now, so that stop works before the first 5 s poll
			activity.cameraCommander.refreshStatus();
			break;
		case 200:
			activity.progressDialog.incrementProgressBy(msg.arg1);
			if (activity.progressDialog.getProgress() == activity.progressDialog.getMax()) {
				activity.progressDialog.dismiss();
				activity.showEditDialog(activity.downloadPath);
			}
			break;
		case 99:
			activity.progressDialog.setProgress(msg.arg1);
			break;
		case 100:
			activity.progressDialog.dismiss();
			Intent edit = new Intent();
			if (activity.previewMode == 7) {
				edit.setClass(activity, MediaPreviewActivity.class);
				edit.putExtra("file_name", activity.downloadFileName);
				edit.putExtra("path", activity.videoOutputPath);
			} else {
				edit.setClass(activity, VideoNewCutActivity.class);
				edit.putExtra("file_path", activity.downloadFileName);
				edit.putExtra("path", activity.videoOutputPath);
				edit.putExtra("file_duration", (long) activity.videoDurationMs);
			}
			activity.startActivity(edit);
			break;
		case 1000:
			if (!PreviewActivity.isRecording) {
				activity.startButton.setImageResource(R.drawable.iv_video_start);
				activity.hideLoading();
			}
			break;
		}
	}

	/** The delay setting of key (the system_mode cameras' keys) as cameraStatus holds it. */
	private static String getDelay(String key) {
		CameraStatus status = ConnectActivity.cameraStatus;
		if ("record_timelapse".equals(key)) {
			return status.getTimelapse();
		} else if ("precise_cont_time".equals(key)) {
			return status.getAutoShoot();
		} else if ("precise_selftime".equals(key)) {
			return status.getSelfTimer();
		} else if ("burst_capture_number".equals(key)) {
			return status.getBurstRate();
		}
		return "";
	}

	private static void setDelay(String key, String value) {
		CameraStatus status = ConnectActivity.cameraStatus;
		if (key.equals("record_timelapse")) {
			status.setTimelapse(value);
		} else if (key.equals("precise_cont_time")) {
			status.setAutoShoot(value);
		} else if (key.equals("precise_selftime")) {
			status.setSelfTimer(value);
		} else if (key.equals("burst_capture_number")) {
			status.setBurstRate(value);
		}
	}
}
