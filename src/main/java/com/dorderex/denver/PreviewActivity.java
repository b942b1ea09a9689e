/*
 * Drives the camera's live preview screen. It plays the camera's live stream through LibVLC on a
 * SurfaceView and sends mode, setting, record and capture commands through a CameraCommander. Each
 * command reply arrives in onReply and becomes a numbered message for uiHandler. State is shared
 * through static flags (isRecording, isPhotoing, isTimeRecording, isRecordFromApp) that outlive
 * one instance, and through ConnectActivity.cameraStatus, which holds the camera settings read and
 * written here. onCreate builds views, data and player in a fixed order; onResume starts playback
 * and two poll threads that onPause interrupts, and onDestroy unregisters the receivers that
 * initData registered.
 */
package com.dorderex.denver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.denver.a12.NetworkReceiver;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.download.DownloadInfo;
import com.dorderex.denver.download.DownloadTask;
import com.dorderex.denver.entity.MediaRecord;
import com.dorderex.denver.movielist.MovieListActivity;
import com.dorderex.denver.setting.SettingActivity;
import com.dorderex.denver.un.activity.SelectModeActivity;
import com.dorderex.denver.util.CameraUtil;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.ModeNames;
import com.dorderex.denver.util.ScreenUtils;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.TimeUtils;
import com.dorderex.denver.util.ToastUtil;
import com.dorderex.denver.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * 预览主界面
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener,SurfaceHolder.Callback, IVideoPlayer ,CameraEventListener{
	/**
	 * Registered for connectivity changes in initData and unregistered in onDestroy.
	 */
	private NetworkReceiver connectivityReceiver;
	/**
	 * Registered for Wi-Fi RSSI changes in initData and unregistered in onDestroy.
	 */
	private SignalReceiver signalReceiver;
	/** 取时间---年月日时分秒 */
	SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/** 时间或分辨率选项 */
	@SuppressWarnings("rawtypes")
	List resolutionOptions;
	/**
	 * 录影与拍照状态
	 */
	static boolean isRecording;
	/**
	 * These static flags, with isRecording above, outlive a single activity instance; onResume
	 * reads them to restore the photo, timelapse or plain recording overlay, and stopRecording
	 * clears these three.
	 */
	static boolean isPhotoing;
	static boolean isTimeRecording;
	static boolean isRecordFromApp;
	/**下载文件名*/
	String downloadFileName = null;
	/**当前拍摄模式*/
	int previewMode;
	/**
	 * Integer param of the 0X000D reply; isAdapterType records whether that same reply's type was
	 * "adapter".
	 */
	int statusParam;
	ImageView wifiLevelIcon;
	boolean isAdapterType;
	ImageView powerIcon;
	/**
	 * 当前设置操作：2 分辨率，3 时间
	 */
	int pendingAction;
	/**判断视频的模式*/
	private boolean isRecordMode;
	String resolutionValue;
	ImageView startButton;
	String resolutionSettingKey;
	TextView delayText;
	String delayTitle;
	String delayKey;
	/**
	 * Seconds carried by the 0X0203 reply; updateTimeText formats it, and onClick refuses to stop
	 * mode 0X008 while it is under 30.
	 */
	long elapsedSeconds;
	ProgressDialog progressDialog;
	/**
	 * Set by compressVideo from the info JSON; keeps its previous value when that JSON fails to
	 * parse.
	 */
	int videoDurationMs;
	/** 视频画面缩放比例 */
	private static float scaleX = 1.037037f, scaleY = 1.075f;
	public String downloadPath;/*文件下载的保存位置*/

	String ffmpegCommand;
	RelativeLayout settingsLayout;
	/**
	 * Set to this in initActivity and used as the context for views, toasts and dialogs.
	 */
	PreviewActivity activityInstance;
	/**
	 * Receives the numbered messages posted by onReply, setSurfaceSize and initData.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new PreviewHandler(this);
	/**
	 * Free space from the 0X0005 reply, compared with minFreeBytes when start is pressed before
	 * the camera is ready.
	 */
	long freeStorageBytes;
	/**
	 * Replaced by each startDownload; showProgressDialog reads downloadInfo for the progress bar's
	 * maximum.
	 */
	DownloadTask fileDownloader;
	DownloadInfo downloadInfo;
	CameraCommander cameraCommander;
	private RelativeLayout delayLayout;
	private ImageView delayButton;
	TextView recordTimeText;
	private ImageView titleBackButton;
	private TextView titleText;
	private RelativeLayout videoRootLayout;
	/**
	 * Last value returned from the setting screen, or the delay value loaded by
	 * loadModeFromConnect.
	 */
	String timeParam = "";
	/** The card's state: the reply to command 1 (sd_status). */
	String sdStatus = "";
	/**
	 * True between onResume and onPause.
	 */
	boolean isResumed;
	/** The poll loops of the current resume; onPause ends them. */
	Thread statusPollThread;
	Thread playbackPollThread;
	/**
	 * Gates the start button; while false, a press only shows a storage or card toast.
	 */
	boolean isCameraReady;
	/** 压缩后的视频输出路径 */
	String videoOutputPath = CameraApplication.compressionDir + "/compress"
			+ System.currentTimeMillis() + CameraApplication.mp4Suffix;
	/** 视频播放器 */
	LibVLC vlcPlayer;
	/** 默认分辨率 */
	private int surfaceHeight = 258;
	/**
	 * Video size; the 448 by 258 defaults hold only until setSurfaceSize or surfaceChanged runs.
	 */
	private int surfaceWidth = 448;
	private int visibleHeight;
	private int visibleWidth;
	/**
	 * Hold sar_num and sar_den from setSurfaceSize, kept only so onConfigurationChanged can pass
	 * them back.
	 */
	private int visibleOffsetX;
	private int visibleOffsetY;
	/** 最小剩余存储空间 */
	long minFreeBytes = 512 * 1024;
	private String resolutionKey;
	/**
	 * compressVideo sets isCompressing to true and compressFinished to false when a compression
	 * starts.
	 */
	boolean isCompressing;
	boolean compressFinished;
	private ImageView settingButton;
	private ImageView imageListButton;
	private ImageView resolutionButton;
	private TextView resolutionText;
	private View loadingView;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	private ImageView modeButton;
	private TextView currentModeText;
	private SurfaceView mainSurfaceView;
	private SurfaceHolder surfaceHolder;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A setting value came back. pendingAction 3 means the delay option was being edited; any
		// other value means resolution. In that case the video resolution or photo size in
		// cameraStatus, chosen by isRecordMode, is updated locally before the same value is sent
		// under resolutionKey.
		if (resultCode == IntentKeys.RESULT_SETTING) {
			// 返回的设置值
			timeParam = data.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);

			if (pendingAction == 3) {// 时间设置
				cameraCommander.setSetting(delayKey, timeParam);

			} else {
				if (isRecordMode) {
					ConnectActivity.cameraStatus.setVideoResolution(timeParam);
				} else {
					ConnectActivity.cameraStatus.setPhotoSize(timeParam);
				}
				cameraCommander.setSetting(resolutionKey, timeParam);
			}
		}
		// previewMode runs 1 to 8 while MODES is indexed from 0, so the shown name uses
		// MODES[previewMode-1]; e.g. mode 0X002 shows MODES[1] and sends MODES[1] as rec_mode. A
		// missing extra gives 0, which falls to default.
		if(resultCode == IntentKeys.SELECT_MODE){
			previewMode = data.getIntExtra(IntentKeys.EXTRA_MODE, 0X000);
			switch (previewMode) {

			// Each case sends system_mode first, then the sub-mode key of that system mode, and
			// sets isRecordMode so later resolution requests pick video_resolution or photo_size.
			case 0X001:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = true;
				delayLayout.setVisibility(View.GONE);
				cameraCommander.setSetting("system_mode", "record");
				cameraCommander.setSetting("rec_mode", ModeNames.MODES[0X000]);
				break;
			// Delay modes set delayKey and delayTitle for the delay button and show its row; the
			// plain modes hide it.
			case 0X002:// 延时拍摄Timelapsed
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = true;
				delayKey = "record_timelapse";
				delayTitle = StringUtil.getString(this, R.string.time_timelapse_video);
				delayLayout.setVisibility(View.VISIBLE);
				cameraCommander.setSetting("system_mode", "record");
				cameraCommander.setSetting("rec_mode", ModeNames.MODES[0X001]);
				break;
			case 0X003:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = false;
				delayLayout.setVisibility(View.GONE);
				cameraCommander.setSetting("system_mode", "capture");
				cameraCommander.setSetting("capture_mode", ModeNames.MODES[0X002]);
				break;
			case 0X004:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = false;
				delayKey = "precise_cont_time";
				delayTitle = StringUtil.getString(this, R.string.time_precise_cont_time);
				delayLayout.setVisibility(View.VISIBLE);
				cameraCommander.setSetting("system_mode", "capture");
				cameraCommander.setSetting("capture_mode", ModeNames.MODES[0X003]);
				break;
			case 0X005:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = false;
				delayKey = "precise_selftime";
				delayTitle = StringUtil.getString(this, R.string.time_precise_selftime);
				delayLayout.setVisibility(View.VISIBLE);
				cameraCommander.setSetting("system_mode", "capture");
				cameraCommander.setSetting("capture_mode", ModeNames.MODES[0X004]);
				break;
			case 0X006:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = false;
				delayKey = "burst_capture_number";
				delayTitle = StringUtil.getString(this, R.string.time_burst_capture_number);
				delayLayout.setVisibility(View.VISIBLE);
				cameraCommander.setSetting("system_mode", "capture");
				cameraCommander.setSetting("capture_mode", ModeNames.MODES[0X005]);
				break;
			// Modes 0X007 and 0X008 show their own names but send the same record settings as mode
			// 0X001; they differ only in how onClick lets a recording stop.
			case 0X007:
			case 0X008:
				currentModeText.setText(ModeNames.getModeName(activityInstance,ModeNames.MODES[previewMode-1]));
				pendingAction = 1;
				isRecordMode = true;
				delayLayout.setVisibility(View.GONE);
				cameraCommander.setSetting("system_mode", "record");
				cameraCommander.setSetting("rec_mode", ModeNames.MODES[0X000]);
				break;
			default:
				break;
			}

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		// Leaving is refused while recording; otherwise the camera session is stopped before
		// switching to the upload screen and finishing.
		case R.id.title_back: // 返回上传界面
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			}else {
				cameraCommander.stopSession();
			}
			intent.setClass(activityInstance, UploadActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.setting: // 系统设置
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			}
			startActivity(new Intent(activityInstance, SettingActivity.class));
			break;

		case R.id.video_resolution_btn: // 影片与图像分辨率
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			}

			// Asks for the options of the key matching isRecordMode; the 0X0009 reply fills
			// resolutionOptions, and pendingAction 2 marks the request as a resolution one.
			if (isRecordMode) {
				resolutionSettingKey = "video_resolution";
				resolutionKey = "video_resolution";
				resolutionValue = ConnectActivity.cameraStatus.getVideoResolution();
			} else {
				resolutionKey = "photo_size";
				resolutionSettingKey = "photo_size";
				resolutionValue = ConnectActivity.cameraStatus.getPhotoSize();
			}
			pendingAction = 2;
			cameraCommander.requestOptions(resolutionKey);
			break;

		case R.id.delay_btn: // 时间
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			}
			// pendingAction 3 makes onActivityResult send the chosen value under delayKey.
			pendingAction = 3;
			cameraCommander.requestOptions(delayKey);

			break;

		case R.id.image_list: // 影片列表
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			}
			startActivity(new Intent(activityInstance, MovieListActivity.class));
			break;

		case R.id.start: // 开始或者停止
			// isRecording is flipped before startRecordByMode, which reads it to decide between
			// starting and stopping. Mode 0X007 cannot be stopped from here, and 0X008 only once
			// elapsedSeconds reaches 30; at 29 seconds the press only shows a toast.
			if (isCameraReady) {
				if (isRecording) {
					if (previewMode == 0X007) {
						Toast.makeText(activityInstance, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
						return;
					}
					if (previewMode == 0X008) {
						if (elapsedSeconds < 30) {
							Toast.makeText(activityInstance, R.string.video_free_recording, Toast.LENGTH_LONG).show();
							return;
						}
					}

					isRecording = false;
					startButton.setImageResource(R.drawable.iv_video_start);
					// 停止录影
					stopRecording();
				} else {
					// 开始录影
					isRecording = true;
					startButton.setImageResource(R.drawable.iv_video_stop);
				}
				startRecordByMode();
			} else {
				// Not ready: free space under minFreeBytes names low storage, anything else names
				// the card.
				if (freeStorageBytes < minFreeBytes) {
					showToast(StringUtil.getString(this, R.string.no_storage));
				} else {
					showToast(StringUtil.getString(this, R.string.no_sdcard));
				}
			}
			break;

		case R.id.iv_modle: // 录影模式切换
			if (isRecording) {
				ToastUtil.show(activityInstance, StringUtil.getString(this, R.string.recording));
				return;
			} else {
				// The current mode goes out as "selectmode", and the choice returns through
				// onActivityResult with SELECT_MODE.
				Intent modeIntent = new Intent(this,SelectModeActivity.class);
				modeIntent.putExtra("selectmode", previewMode);
				startActivityForResult(modeIntent, IntentKeys.SELECT_MODE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPush(JSONObject notification) {
	}

	// 根据模式开始录影、拍照、定时等
	private void startRecordByMode() {
		// When CameraApplication.saveHistory is set, a history entry is appended on every press
		// that reaches here, start or stop alike.
		saveRecordEntry();

		switch (previewMode) {
		case 0X001: {
			// When the shown resolution contains "120P", a start also shows the high-resolution
			// notice over the preview and a stop clears it through stopRecording; startTimer then
			// sends the start or stop command.
			if (resolutionText.getText().toString().contains("120P")) {
				if (isRecording) {
					showLoadingError(R.string.hight_resolution_recording);
				} else {
					stopRecording();
				}
			}
			startTimer();

		}
			break;

		case 0X007:
		case 0X008:
			if (resolutionText.getText().toString().contains("120P")) {
				if (isRecording) {
					showLoadingError(R.string.hight_resolution_recording);
				} else {
					stopRecording();
				}
			}
			startTimer();
			break;
		case 0X002:// 延时拍摄Timelapsed
			// Marks the timelapse so onResume can restore its overlay.
			isTimeRecording = true;
			showLoadingError(R.string.recording_time);
			startTimer();
			break;
		// Photo modes send capture on every press; startPhoto shows the photo overlay only when
		// isRecording is true.
		case 0X003:
			startPhoto();
			cameraCommander.capture();
			break;
		case 0X004:
			startPhoto();
			cameraCommander.capture();
			break;
		case 0X005:
			startPhoto();
			cameraCommander.capture();
			break;
		case 0X006:
			startPhoto();
			cameraCommander.capture();
			break;
		default:
			break;
		}
	}

	// 当前时间字符串
	private String currentTimeString() {
		return this.timeFormat.format(new Date());
	}

	// 保存录影的时间等相关参数
	private void saveRecordEntry() {
		// Maps previewMode to a record type code; a mode outside 1 to 8 leaves the type at 0. The
		// resolution field is taken from the video resolution in cameraStatus.
		if (CameraApplication.saveHistory) {
			int i = 0;
			switch (previewMode) {
			case 0X001:
				i = 0X065;
				break;
			case 0X002:
				i = 0Xca;
				break;
			case 0X003:
				i = 0X065;
				break;
			case 0X004:
				i = 0X068;
				break;
			case 0X005:
				i = 0X067;
				break;
			case 0X006:
				i = 0X066;
				break;
			case 0X007:
			case 0X008:
				i = 0Xcc;
				break;
			}

			MediaRecord track = new MediaRecord();
			track.setTime(currentTimeString());
			track.setType(i);
			track.setResolution(ConnectActivity.cameraStatus.getVideoResolution());
			track.setCameraName(CameraApplication.cameraName);
			List<MediaRecord> mediaRecords = ConnectActivity.cameraInfo
					.getRecords();
			// A null records list is replaced by a new one, so the first entry starts the list;
			// setRecords stores it back.
			if (mediaRecords == null) {
				mediaRecords = new ArrayList();
			}
			mediaRecords.add(track);
			ConnectActivity.cameraInfo.setRecords(mediaRecords);
		}
	}

	// 开始拍照，显示正在拍摄信息
	private void startPhoto() {
		// Moves pendingAction off 2 or 3, so a later RESULT_SETTING is not read as a delay choice.
		pendingAction = 1;
		if (isRecording) {
			isPhotoing = true;
			showLoadingError(R.string.photoing);
		}
	}

	private void startTimer() {
		pendingAction = 1;
		// Starting resets the visible clock to 00:00:00; stopping hides it. The command sent
		// follows isRecording as set by onClick.
		if (isRecording) {
			cameraCommander.startRecord();
			recordTimeText.setVisibility(View.VISIBLE);
			recordTimeText.setText("00:00:00");
		} else {
			cameraCommander.stopRecord();
			recordTimeText.setVisibility(View.GONE);
		}
	}

	void startCountdown() {
		cameraCommander.requestRecordTime();
		new CountdownThread(this).start();

	}

	void updateTimeText() {
		// Splits elapsedSeconds into hours, minutes and seconds and pads each to two digits: 3725
		// gives 1, 2 and 5, shown as 01:02:05. Hours of 100 or more print in full.
		int hours = (int) (elapsedSeconds / 3600);
		int minutes = (int) ((elapsedSeconds % 3600) / 60);
		int seconds = (int) ((elapsedSeconds % 3600) % 60);
		String hh = hours + "";
		String mm = minutes + "";
		String ss = seconds + "";
		if (hours < 10) {
			hh = "0" + hours;
		}
		if (minutes < 10) {
			mm = "0" + minutes;
		}
		if (seconds < 10) {
			ss = "0" + seconds;
		}
		String timeText = hh + ":" + mm + ":" + ss;
		recordTimeText.setText(timeText);
	}

	void refreshResolution() {
		// The record-mode value is read as a rate before the first "P" and a ratio after it. For
		// "1920x1080 60P 16:9", the three characters before P give 60, the text between P and the
		// colon gives 16, and the rest gives 9. A value with no colon only updates the text and
		// the rate check.
		if (isRecordMode) {
			try {
				String value = ConnectActivity.cameraStatus.getVideoResolution();
				if (value != null) {
					resolutionText.setText(value);
					// 取"P"前面3位数字
					int pIndex = value.indexOf("P");
					int colonIndex = value.indexOf(":");
					int frameRate = Integer.parseInt(value.substring(pIndex - 3, pIndex).trim());
					// A rate of 120 or 240 shows the close-preview toast; the layout is still
					// updated afterwards.
					if (frameRate == 120 || frameRate == 240) {
						Toast.makeText(activityInstance, R.string.close_preview, Toast.LENGTH_LONG).show();
					}
					if (colonIndex > 0) {
						int width = Integer.valueOf(value.substring(pIndex + 1,colonIndex).trim());
						int height = Integer.valueOf(value.substring(colonIndex + 1).trim());
						setVideoLayout(width, height);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// In photo mode the two characters before the colon give the width and the text up
				// to the first ")" gives the height: a value ending "16:9)" gives 16 and 9.
				String value = ConnectActivity.cameraStatus.getPhotoSize();
				if (value != null) {
					resolutionText.setText(value);
					int colonIndex = value.indexOf(":");
					// 记录")"在字符串中的位置
					int parenIndex = value.indexOf(")");
					if (colonIndex > 0) {
						int width = Integer.valueOf(value.substring(colonIndex - 2,colonIndex).trim());
						int height = Integer.valueOf(value.substring(colonIndex + 1, parenIndex).trim());
						setVideoLayout(width, height);

					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 停止影片录制
	 */
	@SuppressLint("NewApi")
	void stopRecording() {
		// Clears the photo, timelapse and app-started flags, hides the clock and overlay, then
		// starts StatusSyncThread; isRecording itself is left to the caller.
		isPhotoing = false;
		isTimeRecording = false;
		isRecordFromApp = false;
		recordTimeText.setVisibility(View.GONE);
		hideLoading();
		startStatusThread();
	}

	void startStatusThread() {
		new StatusSyncThread(this).start();
	}

	/**
	 * 在视频区域显示提示信息
	 * 
	 * @param msgId
	 *            提示信息
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showLoadingError(int msgId) {
		// Blackens the surface and shows the message without the spinner; hideLoading clears both.
		mainSurfaceView.setBackground(StringUtil.getDrawable(activityInstance,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(StringUtil.getString(activityInstance, msgId));
	}

	void showLoading() {

		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setText(StringUtil.getString(activityInstance,
				R.string.video_layout_loading));
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	void hideLoading() {
		// Dropping the background lets the video surface show through again.
		mainSurfaceView.setBackground(null);
		loadingView.setVisibility(View.GONE);
	}
	/**根据相机状态加载当前模式*/
	private void loadModeFromConnect() {
		// modeValue starts empty, so an unknown system mode matches no entry below and leaves
		// previewMode unchanged.
		String modeValue = "";
		try {

			if (ConnectActivity.cameraStatus.getSystemMode()
					.equals("capture")) { // 摄影模式
				isRecordMode = false;
				modeValue = ConnectActivity.cameraStatus.getCaptureMode();
			} else if (ConnectActivity.cameraStatus.getSystemMode().equals(
					"record")) { // 录影模式
				isRecordMode = true;
				modeValue = ConnectActivity.cameraStatus.getRecMode();
			} else {
				modeValue = "";
			}
			// Only the four delay modes read a delay value. Each shows ModeNames' display name for
			// it, or the raw value when the lookup gives an empty string, and writes the shown
			// text back as the delay value.
			if (modeValue.equals(ModeNames.MODES[0])) {
				previewMode = 0X001;

			} else if (modeValue.equals(ModeNames.MODES[1])) {

				previewMode = 0X002;
				delayKey = "record_timelapse";
				delayTitle = StringUtil.getString(this,R.string.time_timelapse_video);
				timeParam = ConnectActivity.cameraStatus.getTimelapse();
				delayLayout.setVisibility(View.VISIBLE);

				String displayTime = ModeNames.getModeName(activityInstance,timeParam);
				if (displayTime.equals("")) {
					delayText.setText(timeParam);
				} else {
					delayText.setText(displayTime);
				}
				ConnectActivity.cameraStatus.setDelayValue(delayText.getText().toString());
			} else if (modeValue.equals(ModeNames.MODES[2])) {
				previewMode = 0X003;
			} else if (modeValue.equals(ModeNames.MODES[3])) {
				previewMode = 0X004;
				delayKey = "precise_cont_time";
				delayTitle = StringUtil.getString(this,R.string.time_precise_cont_time);
				timeParam = ConnectActivity.cameraStatus.getAutoShoot();
				delayLayout.setVisibility(View.VISIBLE);

				String displayTime = ModeNames.getModeName(activityInstance,timeParam);
				if (displayTime.equals("")) {
					delayText.setText(timeParam);
				} else {
					delayText.setText(displayTime);
				}
				ConnectActivity.cameraStatus.setDelayValue(delayText.getText().toString());

			} else if (modeValue.equals(ModeNames.MODES[4])) {
				previewMode = 0X005;
				delayKey = "precise_selftime";
				delayTitle = StringUtil.getString(this,R.string.time_precise_selftime);
				timeParam = ConnectActivity.cameraStatus.getSelfTimer();
				delayLayout.setVisibility(View.VISIBLE);

				String displayTime = ModeNames.getModeName(activityInstance,timeParam);
				if (displayTime.equals("")) {
					delayText.setText(timeParam);
				} else {
					delayText.setText(displayTime);
				}
				ConnectActivity.cameraStatus.setDelayValue(delayText.getText().toString());
			} else if (modeValue.equals(ModeNames.MODES[5])) {
				previewMode = 0X006;
				delayKey = "burst_capture_number";
				delayTitle = StringUtil.getString(this,R.string.time_burst_capture_number);
				timeParam = ConnectActivity.cameraStatus.getBurstRate();
				delayLayout.setVisibility(View.VISIBLE);

				String displayTime = ModeNames.getModeName(activityInstance,timeParam);
				if (displayTime.equals("")) {
					delayText.setText(timeParam);
				} else {
					delayText.setText(displayTime);
				}
				ConnectActivity.cameraStatus.setDelayValue(delayText.getText().toString());

			}
		} catch (Exception e) {
			// Any failure, such as a missing system mode, is logged; the mode text and resolution
			// are still refreshed below.
			e.printStackTrace();
			Log.e("", "Exception "+e.getMessage());
		}
		currentModeText.setText(ModeNames.getModeName(activityInstance,modeValue));
		refreshResolution();
	}
	/** Handler for VLC events */
	private Handler eventHandler = new VlcEventHandler(this);

	private void initActivity() {
		// Order matters: views are found before initData wires listeners and hides delayLayout,
		// and before initPlayer takes mainSurfaceView's holder; loadModeFromConnect runs last
		// because it fills those views.
		activityInstance = this;
		CameraApplication.addActivity(activityInstance);
		initTitleBar();
		((RelativeLayout) findViewById(R.id.app_title_bg))
				.setBackgroundColor(getResources().getColor(
						CameraApplication.bgColorRes));
		findTitleViews();
		findViews();
		initData();
		initPlayer();
		loadModeFromConnect();
	}

	/** 初始化播放环境 */
	private void initPlayer() {
		try {
			vlcPlayer = org.videolan.a.a.b.a();
		} catch (LibVlcException e1) {
			e1.printStackTrace();
		}
		//设置回调
		surfaceHolder = mainSurfaceView.getHolder();
		// The holder calls back into surfaceChanged and surfaceDestroyed, which attach and detach
		// the player's output.
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		surfaceHolder.addCallback(this);
		// 设置网络缓冲
		vlcPlayer.setNetworkCaching(500);
		// 关闭声音
		vlcPlayer.closeAout();
		// 设置播放速率
		vlcPlayer.setRate(2.4f);
		// 关闭硬件加速
		vlcPlayer.setHardwareAcceleration(0);
		// 通知播放器界面已创建
		vlcPlayer.eventVideoPlayerActivityCreated(true);
		// 获取EventHandler单例
		EventHandler em = EventHandler.getInstance();
		// 添加Handler
		em.addHandler(eventHandler);
	}

	private void findTitleViews() {
		this.titleBackButton = (ImageView) findViewById(R.id.title_back);
		this.titleText = (TextView) findViewById(R.id.title_text);
		settingButton = (ImageView) findViewById(R.id.setting);
	}

	private void findViews() {
		/** 分辨率整体显示 */
		this.settingsLayout = (RelativeLayout) findViewById(R.id.set_ui);
		this.resolutionButton = (ImageView) findViewById(R.id.video_resolution_btn);
		this.resolutionText = (TextView) findViewById(R.id.video_resolution_text);
		/** 时延功能显示 */
		this.delayLayout = (RelativeLayout) findViewById(R.id.delay_status);
		this.delayButton = (ImageView) findViewById(R.id.delay_btn);
		this.delayText = (TextView) findViewById(R.id.delay_text);
		/** 信号与电量 */
		this.wifiLevelIcon = (ImageView) findViewById(R.id.wifi_level);
		this.powerIcon = (ImageView) findViewById(R.id.power);
		this.imageListButton = (ImageView) findViewById(R.id.image_list);
		this.startButton = (ImageView) findViewById(R.id.start);
		this.modeButton = (ImageView) findViewById(R.id.iv_modle);
		this.currentModeText = (TextView) findViewById(R.id.current_modle);
		this.recordTimeText = (TextView) findViewById(R.id.record_time);
		this.videoRootLayout = (RelativeLayout) findViewById(R.id.video_root);
		this.mainSurfaceView = (SurfaceView) findViewById(R.id.main_surface);
		this.loadingView = findViewById(R.id.video_loading);
		this.loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		this.loadingText = (TextView) findViewById(R.id.video_loading_text);
	}
	/**初始化数据与监听*/
	private void initData() {
		// The launching intent must carry "app_status" (the status reply's param array); without it, contains throws.
		if (getIntent().getStringExtra("app_status").contains(
				"{\"app_status\":\"record\"}")) {
			// An app-started recording posts message 111112, and onResume then skips its status
			// thread and preview start while not recording.
			isRecordFromApp = true;
			HandlerMessages.sendMessage(111112, "", uiHandler);
		}
		resolutionOptions = new ArrayList();
		// The commander is given this activity as its CameraEventListener, and the camera clock is
		// set straight away from TimeUtils.
		cameraCommander = new CameraCommander(this);
		/**设置设备的日期*/
		activityInstance.cameraCommander.setSetting(
				"camera_clock", TimeUtils.getCurrentTime());
		/**注册广播*/
		connectivityReceiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver,filter);//接收系统广播，执行onreceive方法接收变化
		// Calling onReceive with a null intent runs the connectivity handling once at start-up,
		// before any broadcast arrives.
		connectivityReceiver.onReceive(this, null);		
		/**注册WifiManager.RSSI_CHANGED_ACTION广播*/
		IntentFilter rssiFilter = new IntentFilter("android.net.wifi.RSSI_CHANGED"); 
		signalReceiver = new SignalReceiver(this);
		registerReceiver(signalReceiver, rssiFilter); //注册广播		

		String wifiName = getSharedPreferences(IntentKeys.PREFS_NAME, 0)
				.getString("ssid", "");
		// 默认时延界面logo隐藏
		delayLayout.setVisibility(View.GONE);
		// 设置wifi信息
		String ssid = wifiName.replaceAll("\"", "");
		// The stored ssid has its double quotes removed before display: a stored "\"Cam\"" shows
		// as Cam.
		titleText.setText(ssid);
		titleBackButton.setOnClickListener(this);
		resolutionButton.setOnClickListener(this);
		delayButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		imageListButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
	}
	@Override
	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		// IVideoPlayer callback. Removing pending message 10 before sending it leaves at most one
		// layout message queued, however many size changes arrive.
		Log.e("","setSurfaceSize width = "+width+",height = "+height+",visible_width = "+visible_width+",visible_height = "+visible_height);
		surfaceHeight = height;
		surfaceWidth = width;
		visibleHeight = visible_height;
		visibleWidth = visible_width;
		// sar_num and sar_den go into visibleOffsetX and visibleOffsetY; onConfigurationChanged
		// passes them back unchanged.
		visibleOffsetX = sar_num;
		visibleOffsetY = sar_den;
		uiHandler.removeMessages(10);
		uiHandler.sendEmptyMessage(10);
	}

	/**
	 * Selects the sizing rule in updateSurfaceLayout; 0 fits the video ratio inside the screen.
	 */
	private int aspectMode = 0;
	/**
	 * 设置视频窗口的大小和边界
	 */
	final void updateSurfaceLayout() {
		// Worked case for mode 0: a 1080 by 1920 portrait screen and a 448 by 258 video give
		// ratios 0.5625 and about 1.736. The screen is narrower, so the height becomes 1080 /
		// 1.736, truncated to 621, and the width stays 1080. Mode 3 has no case and keeps the
		// screen size.
		int measuredWidth = getWindowManager().getDefaultDisplay().getWidth();
		int measuredHeight = getWindowManager().getDefaultDisplay().getHeight();
		double videoRatio = (double) surfaceWidth / (double) surfaceHeight;
		double screenRatio = (double) measuredWidth / (double) measuredHeight;

		// 设置播放窗口的大小
		switch (aspectMode) {
		// 按视频比例适应窗口
		case 0:
			if (screenRatio < videoRatio)
				measuredHeight = (int) (measuredWidth / videoRatio);
			else
				measuredWidth = (int) (measuredHeight * videoRatio);
			break;
		// 按宽度适应
		case 1:
			measuredHeight = (int) (measuredWidth / videoRatio);
			break;
		// 按高度适应
		case 2:
			measuredWidth = (int) (measuredHeight * videoRatio);
			break;
		// 16:9
		case 4:
			if (screenRatio < 16.0 / 9.0)
				measuredHeight = (int) (measuredWidth / (16.0 / 9.0));
			else
				measuredWidth = (int) (measuredHeight * (16.0 / 9.0));
			break;
		// 4:3
		case 5:
			if (screenRatio < 4.0 / 3.0)
				measuredHeight = (int) (measuredWidth / (4.0 / 3.0));
			else
				measuredWidth = (int) (measuredHeight * (4.0 / 3.0));
			break;
		// 原始大小
		case 6:
			measuredHeight = surfaceHeight;
			measuredWidth = surfaceWidth;
			break;
		}
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// In portrait the view is shrunk by the inverse of scaleX and scaleY, the same factors
		// setVideoLayout multiplies by.
		if (isPortrait) {
			mainSurfaceView.setScaleX(1.0f / scaleX);
			mainSurfaceView.setScaleY(1.0f / scaleY);

		}

		// The surface buffer keeps the video's own size while the view gets the computed size.
		surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
		ViewGroup.LayoutParams videoParams = mainSurfaceView.getLayoutParams();
		videoParams.width = measuredWidth;
		videoParams.height = measuredHeight;
		mainSurfaceView.setLayoutParams(videoParams);
		mainSurfaceView.invalidate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Replays the last reported sizes so the layout is recomputed for the new orientation.
		setSurfaceSize(surfaceWidth, surfaceHeight, visibleWidth,
				visibleHeight, visibleOffsetX, visibleOffsetY);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 询问是否开始编辑视频
	 */
	void showEditDialog(String videoPath) {
		new AlertDialog.Builder(activityInstance).setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes, new EditConfirmListener(this, videoPath))
				.setNegativeButton(R.string.setting_no, new EditCancelListener(this)).create().show();
	}

	/**
	 * 压缩视频
	 */
	void compressVideo(String videoPath,String compressformat) {
		isCompressing = true;
		compressFinished = false;
		/**获取视频信息*/
		String output = UtilityAdapter.FFmpegVideoGetInfo(videoPath);
		JSONTokener jsonTokener = new JSONTokener(output);
		JSONObject jsonObject;
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
			videoDurationMs = (int) (Float.valueOf(jsonObject.getString("duration")) * 1000.0);
		} catch (JSONException e) {
		}
		String command1 = "ffmpeg -i " + videoPath;
		String command2 = " -strict -2 -vcodec ";
		String command3 = " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 ";
		// With compressformat "libx264" the command reads "ffmpeg -i <videoPath> -strict -2
		// -vcodec libx264 -preset ultrafast ... -s 640x352 -aspect 16:9 <videoOutputPath>".
		// videoOutputPath is fixed when the activity is created, so every compression in this
		// instance writes the same file.
		ffmpegCommand = command1+command2+compressformat+command3+videoOutputPath;
		UtilityAdapter.FFmpegRun("0", ffmpegCommand);
		new CompressThread(activityInstance).start();
	}

	// 根据图像分辨率设置视频布局
	private void setVideoLayout(int width, int height) {
		int realWidth = ScreenUtils.getScreenWidth(activityInstance);
		// The height keeps the ratio at full screen width: 16:9 on a 1080-pixel screen gives 1080
		// * 9 / 16 = 607. The root width and surface height are then multiplied by 1.037037 and
		// 1.075, about 1120 and 652 here.
		int realHeight = realWidth * height / width;
		// 根据图像分辨率与可用区域分辨率，计算显示区域分辨率
		float scaleRealWidth = realWidth * 1.037037f;
		float scaleRealHeight = realHeight * 1.075f;
		// 设置控制区域显示
		int screenHeightPixels = ScreenUtils.getScreenHeight(activityInstance);
		float screenScaleHeight = screenHeightPixels * 1.075f;
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Portrait: the root takes the enlarged width and the plain height, and the surface takes
		// the enlarged height. Landscape: the root spans the screen height and the surface fills
		// it.
		if (isPortrait) {
			videoRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
					(int) scaleRealWidth, realHeight));
			mainSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) scaleRealHeight));
		} else {
			videoRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
					(int) scaleRealWidth, screenHeightPixels));
			mainSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	// SurfaceView尺寸发生改变
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each size change re-attaches the new surface to the player; a zero width keeps the
		// previous size.
		surfaceHolder = holder;
		if (vlcPlayer != null) {
			vlcPlayer.attachSurface(holder.getSurface(), this);
		}
		if (width > 0) {
			surfaceHeight = height;
			surfaceWidth = width;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (vlcPlayer != null) {
			vlcPlayer.detachSurface();
		}
	}

	/**
	 * 停止播放
	 */
	@Override
	public void onPause() {
		super.onPause();

		this.isResumed = false;
		// Interrupts the poll threads started by onResume. stopPreview is sent only when nothing
		// is recording, so a running recording keeps its preview state on the camera.
		statusPollThread.interrupt();
		playbackPollThread.interrupt();
		if (this.vlcPlayer != null) {
			this.vlcPlayer.stop();
		}

		this.mainSurfaceView.setKeepScreenOn(false);
		if (!isRecording) {
			cameraCommander.stopPreview();
		}
	}
	/**
	 * 恢复预览
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.isResumed = true;
		this.mainSurfaceView.setKeepScreenOn(true);
		// ResumeThread starts first. The branches below restore the overlay and clock for a
		// recording still running, or restart status and preview when idle and not started by the
		// app.
		new ResumeThread(activityInstance).start();
		if(isRecording){
			if(isPhotoing){
				showLoadingError(R.string.photoing);
				recordTimeText.setVisibility(View.GONE);
			}else if(isTimeRecording){
				showLoadingError(R.string.recording_time);
				recordTimeText.setVisibility(View.VISIBLE);
				startCountdown();
			}else{
				recordTimeText.setVisibility(View.VISIBLE);
				startCountdown();
				startStatusThread();
			}
			startButton.setImageResource(R.drawable.iv_video_stop);
		}else{
			if(!isRecordFromApp){
				startStatusThread();
				cameraCommander.startPreview();
				cameraCommander.refreshStatus();
			}
		}
		// Playback of the live stream restarts on every resume, because onPause stops the player.
		vlcPlayer.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
		vlcPlayer.setTime(1);
		/**应用设置界面选择的分辨率*/
		if ( null != ConnectActivity.cameraStatus 
				&& null != SettingActivity.selectedOption) {
			// A choice made in SettingActivity is consumed once: a value containing "P" is taken
			// as a video resolution, otherwise one containing "M" as a photo size, and the static
			// field is then cleared.
			if (SettingActivity.selectedOption.contains("P")) {
				ConnectActivity.cameraStatus.setVideoResolution(SettingActivity.selectedOption);

			} else if (SettingActivity.selectedOption.contains("M")) {
				ConnectActivity.cameraStatus.setPhotoSize(SettingActivity.selectedOption);
			}
			refreshResolution();
			SettingActivity.selectedOption = null;
		}
		// New poll threads are created on each resume; onPause interrupts these same references.
		statusPollThread = new StatusPollThread(activityInstance);
		statusPollThread.start();
		playbackPollThread = new PlaybackPollThread(activityInstance);
		playbackPollThread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁
		if (vlcPlayer != null) {
			// Removing eventHandler from the shared EventHandler singleton keeps VLC events from
			// reaching this destroyed activity.
			vlcPlayer.eventVideoPlayerActivityCreated(false);
			EventHandler em = EventHandler.getInstance();
			em.removeHandler(eventHandler);
		}
		// Both receivers were registered in initData, so this pairs with a completed onCreate.
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(signalReceiver);
	}

	/**
	 * 显示进度对话框
	 * 
	 * @param title
	 */
	public void showProgressDialog(int title) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setTitle(title);
		// The title resource chooses the style; any other title gives a plain dialog with no
		// maximum and no button.
		if (title == R.string.dialog_deleting) {
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else if (title == R.string.dialog_downloading_single) {
			// fileDownloader must already be set before this call; startDownload assigns it first.
			// DownloadPrepareThread has run prepare() (it asks the camera for the size) off the UI thread.
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.progressDialog.setProgress(0);
			this.progressDialog.setMax(this.downloadInfo.getFileSize());
			this.progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new DownloadCancelListener(this));
		} else if (title == R.string.video_deal_processing) {
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.progressDialog.setProgress(0);
			this.progressDialog.setMax(100);
			this.progressDialog.setButton(getResources().getString(
					R.string.gallery_cancel), new ProcessCancelListener(this));
		}

		this.progressDialog.show();
	}

	@Override
	public void onResponse(CameraCommand command, JSONObject param) {
	}

	/**
	 * 下载文件
	 */
	public void startDownload(String fileName) {
		// Keeps the text after the last "/": "a/b/c.mp4" gives "c.mp4", saved under DCIM/ACMECAM
		// on external storage; a name without "/" is used whole.
		this.downloadFileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		this.downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/ACMECAM/"+this.downloadFileName;
		Log.e("","startDownload downloadingFilename = "+downloadPath+",fileName = "+this.downloadFileName);
		this.fileDownloader = new DownloadTask(fileName,this.downloadPath, 3, this, this.uiHandler);
		// Preparation runs on DownloadPrepareThread only when the new task is not already
		// downloading.
		if (!this.fileDownloader.isDownloading()) {
			new DownloadPrepareThread(this).start();
		}
	}
	/**
	 * 相机命令响应处理
	 */
	@Override
	public void onReply(CameraCommand command, JSONObject result) {
		if (result != null) {
			// Each handler message code equals the command id in decimal, e.g. 0X000D is 13 and
			// 0X0201, 0X0202, 0X0203 are 513, 514, 515; the photo (0X0301) posts 111111. A null
			// result is ignored, so no message is posted for it.
			switch (command.getType()) {
			case 0X0001:
				sdStatus = result.optString("param");
				HandlerMessages.sendMessage(1, null, uiHandler);
				break;
			case 0X0002:
				HandlerMessages.sendMessage(2, null, uiHandler);
				break;
			case 0X0005: // 得到空余的存储空间
				freeStorageBytes = result.optLong("param");
				HandlerMessages.sendMessage(5, null, uiHandler);
				break;
			case 0X0009: // 获取设置选项
				try {
					// Options containing "240P" or "480 120P" are dropped. The same
					// resolutionOptions list is cleared, refilled and passed with message 9, so a
					// reply without an options array posts the previous contents.
					JSONArray options = result.optJSONArray("options");
					if (options != null) {
						resolutionOptions.clear();
						for (int i = 0; i < options.length(); i++) {
							String option = options.opt(i).toString();
							if (!option.contains("240P")
									&& !option.contains("480 120P")) {
								resolutionOptions.add(option);
							}
						}
					}
					HandlerMessages.sendMessage(9, resolutionOptions, uiHandler);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 0X000D:
				statusParam = result.optInt("param");
				// A type of "adapter" sets isAdapterType; any other or missing type clears it.
				if (result.optString("type").equals("adapter")) {
					isAdapterType = true;
				} else {
					isAdapterType = false;
				}
				HandlerMessages.sendMessage(13, "", uiHandler);
				break;
			case 0X0201:
				HandlerMessages.sendMessage(513, null, uiHandler);
				break;
			case 0X0202:
				HandlerMessages.sendMessage(514, result.optString("param"),
						uiHandler);
				break;
			case 0X0203:
				// elapsedSeconds is written before message 515 is posted, so the handler reads the
				// new value.
				elapsedSeconds = result.optLong("param");
				HandlerMessages.sendMessage(515, null, uiHandler);
				break;
			case 0X0301:
				// Skipped in mode 0X004, as in the a12 preview.
				if (previewMode != 0X004) {
					HandlerMessages.sendMessage(111111, "", uiHandler);
				}
				break;
			}

		}
	}

	private void showExitDialog() {
		// OK goes to ExitConfirmListener and cancel to ExitCancelListener.
		new AlertDialog.Builder(activityInstance)
				.setMessage(StringUtil.getString(activityInstance,R.string.stop_camera_connect))
				.setPositiveButton(
						StringUtil.getString(activityInstance, R.string.ok),
						new ExitConfirmListener(this))
				.setNegativeButton(
						StringUtil.getString(activityInstance, R.string.cancel),
						new ExitCancelListener(this)).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initActivity looks up its views.
		setContentView(R.layout.activity_preview);
		initActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog instead of finishing; super.onKeyDown is never called, and
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}
}
