/*
 * Turns messages posted to it into updates of a CameraMain screen: progress dialogs for download
 * and processing, record time limits, the newest-file thumbnail, countdown ticks, and the mode,
 * resolution and delay labels. The what code of each message picks one case, and unknown codes are
 * ignored. Several cases read or write static state in CameraApplication (curStatus, settings,
 * photoMode, recordMode, filesList) together with CameraMain's currentMode. currentMode runs from
 * 1 to 10 and indexes ModeNames.MODES as the mode minus one.
 */
package com.dorderex.denver.un.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;
import com.dorderex.denver.util.CameraUtil;
import com.dorderex.denver.util.ModeNames;

class CameraMainHandler extends Handler {

	final CameraMain cameraMain;

	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread, so
	 * handleMessage runs on that thread, and the view updates here need it to be the UI thread.
	 */
	CameraMainHandler(CameraMain main) {
		super();
		cameraMain = main;
	}

	@SuppressLint({ "NewApi" })
	@Override
	public void handleMessage(Message msg){
		switch(msg.what) {
		case 200:
			Log.e("", "ingFrag.getProgress() = " + cameraMain.progressDialog.getProgress()
					+ ",Max = " + cameraMain.progressDialog.getMax());
			// Code 200 adds arg1 to the progress instead of setting it. For example, at 90 of 100
			// an arg1 of 10 reaches the maximum, so the download dialog gives way to a processing
			// dialog and compression starts.
			cameraMain.progressDialog.incrementProgressBy(msg.arg1);
			if(cameraMain.progressDialog.getProgress() == 
					cameraMain.progressDialog.getMax()) {
				cameraMain.progressDialog.dismiss();
				cameraMain.showProgressDialog(R.string.video_deal_processing);
				// Mode 7 passes "libx264" and mode 8 passes "copy" as the second argument; any
				// other mode starts no compression.
				if(cameraMain.currentMode == 7)
					cameraMain.compressVideo(cameraMain.downloadPath,
							"libx264");
				else
				if(cameraMain.currentMode == 8)
					cameraMain.compressVideo(cameraMain.downloadPath,
							"copy");
			}
			break;
		case 99:
			CameraUtil.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + msg.arg1);
			// Code 99 sets the progress to arg1 directly, unlike code 200, which adds to it.
			cameraMain.progressDialog.setProgress(msg.arg1);
			break;

		case 100:
			cameraMain.progressDialog.dismiss();
			// Code 100 opens the preview screen for mode 7 or the cut screen for mode 8, and each
			// gets the downloaded file name and compressPath.
			Intent intent = new Intent();
			if(cameraMain.currentMode == 7) {
				intent.setClass(cameraMain.self, MediaPreviewActivity.class);
				intent.putExtra("file_name", cameraMain.downloadFileName);
				intent.putExtra("path", cameraMain.compressPath);
			}else if(cameraMain.currentMode == 8) {
				intent.setClass(cameraMain.self, VideoNewCutActivity.class);
				intent.putExtra("file_path", cameraMain.downloadFileName);
				intent.putExtra("path", cameraMain.compressPath);
				// The duration is passed in milliseconds: 25 recorded seconds give 25000.
				intent.putExtra("file_duration", 1000L * cameraMain.recordSeconds);
			}
			cameraMain.startActivity(intent);
			break;

		case 103:
			// Code 103 forwards the IOCtrlMessage carried in obj to CameraMain.sendIOCtrlMsg.
			cameraMain.sendIOCtrlMsg((IOCtrlMessage)msg.obj);
			break;

		case 104:
			// short edit and free cut recordings stop on their own after their time limit
			if(cameraMain.currentMode == 7 && cameraMain.recordSeconds > 10L || 
					cameraMain.currentMode == 8 && cameraMain.recordSeconds > 120L) {
				// Past the limit, the recording is stopped and the start button is reset.
				// Otherwise only the shown record time is refreshed. For example, mode 7 at 11
				// seconds stops, while at 10 seconds it keeps recording.
				cameraMain.stopRecording();
				cameraMain.startButton.setImageResource(R.drawable.iv_video_start);
			} else {
				cameraMain.updateRecordTime();
			}
			break;

		case 1000:
			// Code 1000 resets the start button, restarts polling and the status thread, and hides
			// the loading view.
			cameraMain.startButton.setImageResource(R.drawable.iv_video_start);
			cameraMain.startPolling();
			cameraMain.startStatusThread();
			cameraMain.hideLoading();
			break;

		case 106:
			// Status 2 matches here first, so the video branch below runs only for status 1; any
			// other status leaves the labels unchanged.
			if(CameraApplication.curStatus == 2 || 
					CameraApplication.curStatus == 4) {
				cameraMain.resolutionText.setText(CameraApplication.photoSizes[CameraApplication.settings.getPhoto_quality()]);
				// The first nonzero setting wins, in the order auto, self, shot. Each one sets a
				// pair of currentMode and photoMode (4/2, 5/3 or 6/4, or 3/1 when all three are
				// zero) and uses its own value to index the string array for the delay label.
				if(CameraApplication.settings.getPhoto_auto() > 0) {
					cameraMain.currentMode = 4;
					CameraApplication.photoMode = 2;
					// MODES is indexed by mode minus one: mode 4 reads MODES[3].
					cameraMain.currentModeText.setText(ModeNames.getModeName(
							cameraMain.self, 
							ModeNames.MODES[cameraMain.currentMode - 1]));
					cameraMain.delayStatus.setVisibility(View.VISIBLE);
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_photo_auto)[CameraApplication.settings.photo_auto]);
				}else if(CameraApplication.settings.getPhoto_self() > 0) {
					cameraMain.currentMode = 5;
					CameraApplication.photoMode = 3;
					cameraMain.currentModeText.setText(ModeNames.getModeName(
							cameraMain.self, 
							ModeNames.MODES[cameraMain.currentMode - 1]));
					cameraMain.delayStatus.setVisibility(View.VISIBLE);
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_photo_self)[CameraApplication.settings.photo_self]);
				}else if(CameraApplication.settings.getPhoto_shot() > 0) {
					cameraMain.currentMode = 6;
					CameraApplication.photoMode = 4;
					cameraMain.currentModeText.setText(ModeNames.getModeName(
							cameraMain.self, 
							ModeNames.MODES[cameraMain.currentMode - 1]));
					cameraMain.delayStatus.setVisibility(View.VISIBLE);
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_video_short)[CameraApplication.settings.photo_shot]);
				}else {
					cameraMain.currentMode = 3;
					CameraApplication.photoMode = 1;
					cameraMain.currentModeText.setText(ModeNames.getModeName(
							cameraMain.self, 
							ModeNames.MODES[cameraMain.currentMode - 1]));
					cameraMain.delayStatus.setVisibility(View.GONE);
				}
			}else
			if(CameraApplication.curStatus == 1 || 
					CameraApplication.curStatus == 2) {
				// Record mode 4 shows the slow-motion setting in place of the resolution and keeps
				// the mode label on MODES[8], which is mode 9.
				if(CameraApplication.recordMode == 4)
					cameraMain.resolutionText.setText(cameraMain.getResources().getStringArray(R.array.setting_video_slow)[CameraApplication.settings.getVideo_slow()]);
				else
					cameraMain.resolutionText.setText(CameraApplication.videoSizes[CameraApplication.settings.getRecord_quality()]);
				if(CameraApplication.recordMode != 4) {
					// Time-lapse takes priority over loop duration; they map to currentMode 2 with
					// recordMode 2 and to currentMode 10 with recordMode 3.
					if(CameraApplication.settings.getVideo_timelapse() > 0) {
						cameraMain.currentMode = 2;
						CameraApplication.recordMode = 2;
						cameraMain.currentModeText.setText(ModeNames.getModeName(
								cameraMain.self, 
								ModeNames.MODES[cameraMain.currentMode - 1]));
						cameraMain.delayStatus.setVisibility(View.VISIBLE);
						cameraMain.delayText.setText(cameraMain.getResources().
								getStringArray(R.array.setting_video_time)[CameraApplication.settings.video_timelapse]);
					}else if(CameraApplication.settings.getRecord_duration() > 0) {
						cameraMain.currentMode = 10;
						CameraApplication.recordMode = 3;
						cameraMain.currentModeText.setText(ModeNames.getModeName(
								cameraMain.self, 
								ModeNames.MODES[cameraMain.currentMode - 1]));
						cameraMain.delayStatus.setVisibility(View.VISIBLE);
						cameraMain.delayText.setText(cameraMain.getResources().
								getStringArray(R.array.setting_video_loop)[CameraApplication.settings.record_duration]);
					}else {
						// Plain video is mode 1; modes 7 and 8 share its camera state and stay.
						if(cameraMain.currentMode != 7 && cameraMain.currentMode != 8)
							cameraMain.currentMode = 1;
						CameraApplication.recordMode = 1;
						cameraMain.currentModeText.setText(ModeNames.getModeName(
								cameraMain.self, 
								ModeNames.MODES[cameraMain.currentMode - 1]));
						cameraMain.delayStatus.setVisibility(View.GONE);
					}
				}else {
					cameraMain.currentModeText.setText(ModeNames.getModeName(
							cameraMain.self, 
							ModeNames.MODES[8]));
					cameraMain.delayStatus.setVisibility(View.GONE);
				}
			}
			break;

		case 102:
			Log.e("", "REFRESH_DATA = "
					+ CameraApplication.filesList.get(0).getFileUrl());
			// When the recording ran past 10 seconds in mode 7, or past 30 seconds in mode 8, that
			// file is downloaded for processing instead of updating the thumbnail.
			if(cameraMain.currentMode == 7 && 
					cameraMain.recordSeconds > 10L || 
					cameraMain.currentMode == 8 && 
					cameraMain.recordSeconds > 30L) {
				cameraMain.startButton.setImageResource(R.drawable.iv_video_start);
				cameraMain.startDownload(CameraApplication.filesList.get(0).getFileUrl());
			}else {
				CameraFileEntry newest = CameraApplication.filesList.get(0);
				// For a .jpg, the full file URL is loaded into the image list button; other files
				// use their thumbnail URL. A null or empty URL falls back to the empty_photo
				// image.
				if(newest.getFileName().endsWith(".jpg"))
				{
					if(newest.getFileUrl() != null && 
							!newest.getFileUrl().equals(""))
						cameraMain.loadImage(null, 
								newest.getFileUrl(), 
								cameraMain.imageListButton);
					else
						cameraMain.imageListButton.setImageResource(R.drawable.empty_photo);
				}else
				if(newest.getThumbUrl() != null && 
						!newest.getThumbUrl().equals(""))
					cameraMain.loadImage(null, 
							newest.getThumbUrl(), 
							cameraMain.imageListButton);
				else
					cameraMain.imageListButton.setImageResource(R.drawable.empty_photo);
				cameraMain.startPolling();
			}
			break;

		case 5151:
			// Code 5151 is one countdown tick, and the label shows the value before it is
			// decremented.
			cameraMain.loadingText.setText(String.valueOf(cameraMain.countdownSeconds));
			if(CameraApplication.photoMode == 3) {
				// Starting from 3, the label shows 3, 2, 1, 0, and the tick that shows 0 ends the
				// self timer.
				if(cameraMain.countdownSeconds-- <= 0) {
					cameraMain.busy = false;
					cameraMain.startStatusThread();
					cameraMain.startButton.setImageResource(R.drawable.iv_video_start);
					cameraMain.loadingView.setVisibility(View.GONE);
					cameraMain.photoTask.cancel();
				}
			}else {
				// In other photo modes, the tick that reads 0 reloads the count from the
				// photo_auto setting and restarts the status thread; setting 2 reloads 10, so the
				// next label shows 10. A value outside 1 to 5 reloads 0, so each following tick
				// fires again.
				if(cameraMain.countdownSeconds-- == 0) {
					// restart the countdown with the configured auto photo interval
					switch (CameraApplication.settings.getPhoto_auto()) {
					default:
						cameraMain.countdownSeconds = 0;
						break;

					case 1:
						cameraMain.countdownSeconds = 3;
						break;

					case 2:
						cameraMain.countdownSeconds = 10;
						break;

					case 3:
						cameraMain.countdownSeconds = 15;
						break;

					case 4:
						cameraMain.countdownSeconds = 20;
						break;

					case 5:
						cameraMain.countdownSeconds = 30;
						break;
					}
					cameraMain.startStatusThread();
				}
			}
			break;

		case 0:
			// Code 0 refreshes the setting texts and then updates either the delay label or the
			// resolution label, never both.
			cameraMain.refreshSettingText();
			// With dialogSource 3, only the delay label is rewritten, and the string array is
			// chosen by currentMode; modes 1, 3, 7 and 8 have no case here and keep their old
			// text.
			if(cameraMain.dialogSource == 3) {
				switch (cameraMain.currentMode) {
				case 2:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_video_time)[CameraApplication.settings.video_timelapse]);
					break;
				case 4:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_photo_auto)[CameraApplication.settings.photo_auto]);
					break;
				case 5:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_photo_self)[CameraApplication.settings.photo_self]);
					break;
				case 6:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_video_short)[CameraApplication.settings.photo_shot]);
					break;
				case 9:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_video_slow)[CameraApplication.settings.video_slow]);
					break;
				case 10:
					cameraMain.delayText.setText(cameraMain.getResources().
							getStringArray(R.array.setting_video_loop)[CameraApplication.settings.record_duration]);
					break;
				}
			}else
			if(CameraApplication.curStatus == 1)
				if(CameraApplication.recordMode == 4)
					cameraMain.resolutionText.setText(cameraMain.getResources().getStringArray(R.array.setting_video_slow)[CameraApplication.settings.getVideo_slow()]);
				else
					cameraMain.resolutionText.setText(CameraApplication.videoSizes[CameraApplication.settings.getRecord_quality()]);
			else
				cameraMain.resolutionText.setText(CameraApplication.photoSizes[CameraApplication.settings.getPhoto_quality()]);
			break;

		case 88:
			// Code 88 closes the progress dialog and resumes polling.
			cameraMain.progressDialog.dismiss();
			cameraMain.startPolling();
			break;
		}
	}
}
