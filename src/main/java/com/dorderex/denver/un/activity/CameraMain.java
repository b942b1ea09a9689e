/*
 * Runs the live-preview screen for a connected camera: it sizes and attaches the video view, lets
 * the user pick a capture mode and its settings, starts and stops photo or video capture, and
 * starts file downloads and video compression. Every outgoing command is wrapped in an
 * IOCtrlMessage and posted to the handler as message 103 by sendCommand, sendSetTime or
 * sendFileCommand; only sendIOCtrlMsg hands one to UNTool directly. Capture state lives in static
 * CameraApplication fields (curStatus, photoMode, recordMode, statusReceived, responseReceived),
 * which this class and its worker threads read and write. In this class curStatus is 1 for idle
 * video, 2 for idle photo, 3 while recording and 4 during a timed-photo countdown. The busy flag
 * and that state together decide which buttons respond.
 */
package com.dorderex.denver.un.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.softwinner.un.tool.video.UNVideoViewHelper;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.download.DownloadInfo;
import com.dorderex.denver.download.DownloadTask;
import com.dorderex.denver.entity.MediaRecord;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.ModeNames;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ToastUtil;
import com.dorderex.denver.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Most click handlers refuse to act while busy is set, while curStatus is 3, or while curStatus is
 * 4 with photoMode 2; in those cases they show the recording toast instead.
 */
public class CameraMain extends BaseActivity implements View.OnClickListener {
	/**
	 * Replaced by each startDownload call; the cancel listener and DownloadPrepareThread receive
	 * this activity and can reach it here.
	 */
	DownloadTask downloader;
	/**
	 * Replaced on every showProgressDialog call, so only the latest dialog is held here.
	 */
	ProgressDialog progressDialog;
	/**
	 * Holds the full command line built by compressVideo for the last compression.
	 */
	String ffmpegCommand;
	private TextView titleText;
	private RelativeLayout settingPanel; // 浮层
	/**
	 * Holds the countdown task currently scheduled on timer. It is cancelled before a new one is
	 * made, because a cancelled TimerTask cannot be scheduled again.
	 */
	TimerTask photoTask;
	public String downloadPath;
	String downloadFileName = null;
	private ImageView delayButton;// 延时倒计时按钮
	private ImageView backButton;
	private ImageView resolutionButton;// 分辨率
	private ImageView modeButton;// 模式选择按钮
	private ImageView settingButton;
	TextView resolutionText;// 当前分辨率显示
	TextView delayText;// 延迟时间显示
	TextView currentModeText;
	TextView loadingText;
	ImageView wifiLevelIcon;
	ImageView imageListButton;// 显示文件列表
	ImageView startButton;// 开始拍照录像按钮
	View loadingView;
	RelativeLayout delayStatus;// 中间上部显示延迟状态
	private ProgressBar loadingProgress;
	private TextView recordTimeText;
	boolean compressing;
	boolean compressFinished;

	/**
	 * Holds the mode number from 1 to 10 returned by SelectModeActivity. It picks the history
	 * type, the delay dialog's contents and the stop rules for modes 7 and 8.
	 */
	int currentMode = 1;// 当前模式

	/**
	 * The fields from day to year are filled by captureCurrentTime, with month stored 1-based, and
	 * are then sent to the camera by sendSetTime.
	 */
	private int day;
	private int hour;
	private int minute;
	private int month;
	private int second;
	private int year;

	/**
	 * Shared by the resolution and delay dialogs. onActivityResult looks up the chosen string's
	 * position here, so it must still hold the same options that were shown. A value not in the
	 * list gives indexOf -1, and sendCommand then sends no payload.
	 */
	private List optionList;
	private String selectedValue = "";
	private long intervalSeconds = 10;

	private VideoViewListener videoViewListener;

	CameraMain self;

	/**
	 * One timer serves every countdown task. onDestroy cancels it, and after that it can no longer
	 * accept tasks.
	 */
	Timer timer = new Timer();
	/**
	 * Formats the timestamp stored on each MediaRecord, for example "2000-01-02 03:04:05".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	@SuppressLint("HandlerLeak")
	Handler handler = new CameraMainHandler(this);

	/**
	 * Reset to 0 when recording starts and shown as HH:MM:SS by updateRecordTime. Mode 8 and
	 * recordMode 6 refuse to stop while it is below 30.
	 */
	long recordSeconds;

	/**
	 * Set during self-timer, timed-photo and burst capture, and cleared when capture stops or a
	 * countdown is cancelled.
	 */
	boolean busy;

	/**
	 * Set from the ffmpeg info JSON in milliseconds. If parsing fails it keeps its previous value.
	 */
	int videoDurationMs;
	/**
	 * Starting value of the countdown for the current timer task, taken from the seconds tables in
	 * handleCaptureStatus.
	 */
	int countdownSeconds;

	UNVideoViewHelper videoViewHelper;
	private RelativeLayout parentView;
	private RelativeLayout.LayoutParams landscapeParams;
	private RelativeLayout.LayoutParams portraitParams;
	/**
	 * Computed once when the activity is constructed, so every compression run by this instance
	 * writes to the same output file.
	 */
	String compressPath = CameraApplication.compressionDir + "/"
			+ "compress" + System.currentTimeMillis() + CameraApplication.mp4Suffix;
	private boolean foreground;

	/**
	 * Records which dialog produced the next RESULT_SETTING: 2 is the resolution dialog and 3 the
	 * delay dialog, while a mode change sets 1. onActivityResult only tells 3 apart from any other
	 * value.
	 */
	int dialogSource;
	private SignalReceiver signalReceiver;
	public static boolean resumed;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Order matters here. bindViews and bindPreviewViews must run before registerReceivers, which
	 * sets the title text and click listeners on the views they find. setupVideoView also pushes
	 * the phone's clock to the camera.
	 */
	private void initViews() {
		self = this;
		CameraApplication.setCurrentActivity(self);
		initTitleBar();
		RelativeLayout titleBg = (RelativeLayout) findViewById(R.id.app_title_bg);
		titleBg.setBackgroundColor(getResources().getColor(CameraApplication.bgColorRes));
		bindViews();
		bindPreviewViews();
		registerReceivers();
		setupVideoView();
	}

	/**
	 * The payload comes from AW_cdr_set_time.combindContent and its declared length from
	 * getTotalSize. The message is posted to the handler as message 103 rather than sent on this
	 * thread.
	 */
	private void sendSetTime(int year, int month, int day, int hour,
			int minute, int second) {
		byte[] data = UNIOCtrlDefs.AW_cdr_set_time.combindContent(year, month, day, hour,
				minute, second);
		IOCtrlMessage ioCtrlMessage = new IOCtrlMessage(
				ConnectActivity.currentDevice.getSid(), 0xA011, data,
				UNIOCtrlDefs.AW_cdr_set_time.getTotalSize());
		Message msg = handler.obtainMessage();
		msg.what = 103;
		msg.obj = ioCtrlMessage;
		handler.sendMessage(msg);
	}

	/**
	 * The file name goes into the payload as UTF-8 bytes. Every Java platform must support UTF-8,
	 * so the catch branch is not expected to run.
	 */
	private void sendFileCommand(int command, String filename) {
		try {
			byte[] filenameBytes = filename.getBytes("UTF-8");
			IOCtrlMessage ioCtrlMessage = new IOCtrlMessage(
					ConnectActivity.currentDevice.getSid(), command,
					UNIOCtrlDefs.AW_cdr_handle_file.combindContent(filenameBytes),
					UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize());
			Message msg = handler.obtainMessage();
			msg.what = 103;
			msg.obj = ioCtrlMessage;
			handler.sendMessage(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The one path here that hands a message to UNTool directly, after logging it.
	 */
	void sendIOCtrlMsg(IOCtrlMessage ioctlMsg) {
		UNLog.debug_print(0, "", "sendIOCtrlMsg() ioctlMsg = " + ioctlMsg);
		UNTool.getInstance().sendIOCtrlMsg(ioctlMsg);
	}

	/**
	 * The flags are set before any work, so code that watches compressing or compressFinished sees
	 * the run as started and unfinished. The duration is read in seconds and scaled, so "12.5"
	 * becomes 12500 ms. The output is re-encoded with the given video codec and AAC audio at
	 * 640x352. CompressThread starts once the FFmpegRun call returns.
	 */
	void compressVideo(String path, String codec) {
		compressing = true;
		compressFinished = false;
		String ffmpeg_media_info = UtilityAdapter.FFmpegVideoGetInfo(path);

		try {
			Object videoinfo = new JSONTokener(ffmpeg_media_info).nextValue();
			videoDurationMs = (int) (Float.valueOf(((JSONObject) videoinfo)
					.getString("duration")) * 1000.0);
		} catch (JSONException e) {
		}

		ffmpegCommand = "ffmpeg" + " -i " + path + " -strict -2 -vcodec "
				+ codec
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 "
				+ compressPath;

		UtilityAdapter.FFmpegRun("0", ffmpegCommand);

		new CompressThread(this).start();
	}

	/**
	 * Hides main_surface and shows parentview, the container that setupVideoView later sizes and
	 * gives to the video helper.
	 */
	private void bindPreviewViews() {
		findViewById(R.id.main_surface).setVisibility(View.GONE);
		findViewById(R.id.parentview).setVisibility(View.VISIBLE);
		settingPanel = (RelativeLayout) findViewById(R.id.set_ui);
		resolutionButton = (ImageView) findViewById(R.id.video_resolution_btn);
		resolutionText = (TextView) findViewById(R.id.video_resolution_text);
		delayStatus = (RelativeLayout) findViewById(R.id.delay_status);
		delayButton = (ImageView) findViewById(R.id.delay_btn);
		delayText = (TextView) findViewById(R.id.delay_text);
		wifiLevelIcon = (ImageView) findViewById(R.id.wifi_level);
		imageListButton = (ImageView) findViewById(R.id.image_list);
		startButton = (ImageView) findViewById(R.id.start);
		modeButton = (ImageView) findViewById(R.id.iv_modle);
		currentModeText = (TextView) findViewById(R.id.current_modle);
		recordTimeText = (TextView) findViewById(R.id.record_time);
		loadingView = findViewById(R.id.video_loading);
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		loadingText = (TextView) findViewById(R.id.video_loading_text);
	}

	/**
	 * Only the confirm listener receives the path, so the cancel choice cannot act on that file.
	 */
	private void showEditDialog(String path) {
		new AlertDialog.Builder(self)
				.setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes,
						new EditConfirmListener(this, path))
				.setNegativeButton(R.string.setting_no,
						new EditCancelListener(this)).create().show();
	}

	/**
	 * optionList is created here, so onClick must not run before initViews. onReceive is called
	 * once by hand with a null intent, so the current connection state is shown without waiting
	 * for a broadcast. Quotes are stripped from the stored SSID, so "\"MyCam\"" shows as MyCam.
	 */
	private void registerReceivers() {
		optionList = new ArrayList();
		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, connectivityFilter);
		connectivityReceiver.onReceive(this, null);
		IntentFilter rssiFilter = new IntentFilter(
				"android.net.wifi.RSSI_CHANGED");
		signalReceiver = new SignalReceiver(this);
		registerReceiver(signalReceiver, rssiFilter);

		String ssid = getSharedPreferences(IntentKeys.PREFS_NAME, MODE_PRIVATE).getString("ssid", "");
		delayStatus.setVisibility(View.GONE);
		ssid = ssid.replaceAll("\"", "");
		titleText.setText(ssid);
		backButton.setOnClickListener(this);
		resolutionButton.setOnClickListener(this);
		delayButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		imageListButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
	}

	/**
	 * Both layouts keep a 16:9 ratio using integer division. For a 1080x1920 portrait screen,
	 * portrait gives 1080x607 pinned to the top, and landscape uses the height as the width,
	 * giving 1920x1080 centred. This holds only when the metrics are read in portrait. Portrait is
	 * applied first, and onConfigurationChanged swaps the two.
	 */
	private void setupVideoView() {
		captureCurrentTime();
		sendSetTime(year, month, day, hour, minute, second);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		parentView = (RelativeLayout) findViewById(R.id.parentview);
		landscapeParams = new RelativeLayout.LayoutParams(h,
				h * 9 / 16);
		landscapeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		portraitParams = new RelativeLayout.LayoutParams(w,
				w * 9 / 16);
		portraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		portraitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		portraitParams.setMargins(0, 15, 0, 0);
		parentView.setLayoutParams(portraitParams);
		videoViewHelper = new UNVideoViewHelper(this, parentView);
		videoViewListener = new VideoViewListener(this);
		videoViewHelper.setVideoViewListener(videoViewListener);
	}

	/**
	 * statusReceived is cleared before command 0xA034 is sent, so the flag set later can be told
	 * apart from an answer to an earlier request.
	 */
	private void refreshStatus() {
		CameraApplication.statusReceived = false;
		sendCommand(0xA034, -1);
		new RefreshStatusThread(this).start();
	}

	// 拍照录像模式下点击按钮
	private void handleCaptureStatus() {
		Log.e("", "CameraMain onCaptureTrigged curStatus = "
				+ CameraApplication.curStatus);
		saveRecordHistory();
		switch (CameraApplication.curStatus) {
		case 1:
			// recordMode 4 uses command 0xA046 and every other record mode uses 0xA03A. Both take
			// 1 to start, and stopRecording sends 0 on the same code.
			if (CameraApplication.recordMode == 4) {
				sendCommand(0xA046, 1);
			} else {
				sendCommand(0xA03A, 1);
			}
			CameraApplication.curStatus = 3;
			recordSeconds = 0;
			recordTimeText.setVisibility(View.VISIBLE);
			recordTimeText.setText("00:00:00");
			// Cleared before StartRecordThread starts, so that thread can wait for a status reply
			// that arrives after this start.
			CameraApplication.statusReceived = false;
			new StartRecordThread(this).start();
			break;
		case 2:
			busy = false;
			loadingView.setVisibility(View.GONE);
			loadingText.setText("");
			startButton.setImageResource(R.drawable.iv_video_stop);
			if (photoTask != null) {
				photoTask.cancel();
			}
			// 0xA038 is sent before the photo mode is checked, so it goes out in the timed,
			// self-timer and burst modes too.
			sendCommand(0xA038, -1);
			if (CameraApplication.photoMode == 2) { // 延迟拍
				busy = true;
				CameraApplication.curStatus = 4;
				loadingProgress.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// Maps the photo_auto setting index to seconds: 1 gives 3, 2 gives 10, 3 gives 15,
				// 4 gives 20 and 5 gives 30; any other index gives 0. The first tick comes after
				// 1500 ms and the rest every 1000 ms.
				int select = CameraApplication.settings.getPhoto_auto();
				switch (select) { // 秒
				case 1:
					countdownSeconds = 3;
					break;
				case 2:
					countdownSeconds = 10;
					break;
				case 3:
					countdownSeconds = 15;
					break;
				case 4:
					countdownSeconds = 20;
					break;
				case 5:
					countdownSeconds = 30;
					break;
				default:
					countdownSeconds = 0;
					break;
				}
				photoTask = new PhotoAutoTask(this);
				timer.schedule(photoTask, 1500, 1000);
				break;
			} else if (CameraApplication.photoMode == 3) { // 自拍
				busy = true;
				loadingProgress.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				int select = CameraApplication.settings.getPhoto_self();
				switch (select) { // 秒
				case 1:
					countdownSeconds = 3;
					break;
				case 2:
					countdownSeconds = 5;
					break;
				case 3:
					countdownSeconds = 10;
					break;
				case 4:
					countdownSeconds = 20;
					break;
				default:
					countdownSeconds = 0;
					break;
				}
				photoTask = new PhotoSelfTask(this);
				timer.schedule(photoTask, 500, 1000);
				break;
			} else if (CameraApplication.photoMode == 4) { // 连拍
				busy = true;
				stopPolling();
				showShootingHint();
				new BurstCaptureThread(this).start();
				break;
			}
			startStatusThread();
			startButton.setImageResource(R.drawable.iv_video_start);
			break;
		case 3:
			if (CameraApplication.curStatus == 3
					|| (CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				// recordMode 5 never allows a manual stop here, and recordMode 6 allows it only
				// after 30 recorded seconds. Both refusals leave the recording running.
				if (CameraApplication.recordMode == 5) {
					Toast.makeText(this, R.string.video_short_recording,
							Toast.LENGTH_SHORT).show();
					break;
				} else if (CameraApplication.recordMode == 6 && recordSeconds < 30) {
					Toast.makeText(this, R.string.video_free_recording, Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
			stopRecording();
			break;
		// Cancels the timed-photo countdown, returns to idle photo state and sends 0xA038 again.
		case 4:
			busy = false;
			loadingView.setVisibility(View.GONE);
			if (photoTask != null) {
				photoTask.cancel();
			}
			CameraApplication.curStatus = 2;
			sendCommand(0xA038, -1);
			startStatusThread();
			startButton.setImageResource(R.drawable.iv_video_start);
			break;
		}
	}

	private String currentTimestamp() {
		return dateFormat.format(new Date());
	}

	/**
	 * Maps currentMode to a record type: modes 1 and 3 give 101, 7 and 8 give 204, and any mode
	 * not listed leaves 0. Each record is appended to cameraInfo's list, and a new list is created
	 * if none exists yet.
	 */
	private void saveRecordHistory() {
		if (!CameraApplication.saveHistory) {
			return;
		}

		int type = 0;
		switch (currentMode) {
		case 1:
		case 3:
			type = 101;
			break;
		case 2:
			type = 202;
			break;
		case 4:
			type = 104;
			break;
		case 5:
			type = 103;
			break;
		case 6:
			type = 102;
			break;
		case 7:
		case 8:
			type = 204;
			break;
		case 9:
			type = 201;
			break;
		case 10:
			type = 203;
			break;
		}

		MediaRecord record = new MediaRecord();
		record.setTime(currentTimestamp());
		record.setType(type);
		record.setResolution(resolutionText.getText().toString());
		record.setCameraName(CameraApplication.cameraName);
		List recordList = ConnectActivity.cameraInfo.getRecords();
		if(recordList == null){
			recordList = new ArrayList();
		}
		recordList.add(record);
		ConnectActivity.cameraInfo.setRecords(recordList);
	}

	/**
	 * A selectPos of -1 sends the command with no payload and length 0. Any other value is packed
	 * by AW_cdr_set_cmd into a 4-byte payload, so 0 and 1 are real arguments.
	 */
	final void sendCommand(int command, int selectPos) {
		IOCtrlMessage ioCtrlMessage;
		if (selectPos == -1) {
			ioCtrlMessage = new IOCtrlMessage(
					ConnectActivity.currentDevice.getSid(), command, null, 0);
		} else {
			ioCtrlMessage = new IOCtrlMessage(
					ConnectActivity.currentDevice.getSid(), command,
					UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(selectPos),
					4);
		}
		Message msg = handler.obtainMessage();
		msg.what = 103;
		msg.obj = ioCtrlMessage;
		handler.sendMessage(msg);
	}

	/**
	 * curStatus becomes 1 before the stop command is queued, so the controls unlock at once. The
	 * recording's state is then refreshed by the status thread.
	 */
	final void stopRecording() {
		busy = false;
		CameraApplication.curStatus = 1;
		if (CameraApplication.recordMode == 4) {
			sendCommand(0xA046, 0);
		} else {
			sendCommand(0xA03A, 0);
		}
		startStatusThread();
		recordTimeText.setVisibility(View.INVISIBLE);
		startButton.setImageResource(R.drawable.iv_video_start);
		Toast.makeText(this, "please wait", 100).show();
	}

	/** Waits until the camera has answered: the status (statusReceived) or a command (responseReceived). */
	static void waitFor(boolean status) {
		// Checks the flag every 100 ms with no time limit. An interrupt ends the wait early, so a
		// caller cannot assume the flag was set when this returns.
		while (!(status ? CameraApplication.statusReceived : CameraApplication.responseReceived)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The live view pauses while a setting changes; refreshSettingText plays it again. */
	private void onSettingResult() {
		stopPolling();
	}

	final void refreshSettingText() {
		startPolling();
	}

	final void startStatusThread() {
		new StatusThread(this).start();
	}

	/**
	 * Only the first entry of filesList is requested, and an empty list does nothing.
	 * statusReceived is cleared before command 0xA048 so FileDownloadThread can wait for a fresh
	 * reply.
	 */
	final void requestFileDownload() {
		if (CameraApplication.filesList.size() != 0) {
			CameraApplication.statusReceived = false;
			sendFileCommand(0xA048,
					CameraApplication.filesList.get(0).getFileName());
			new FileDownloadThread(this).start();
		}
	}

	/**
	 * For example, recordSeconds = 3725 gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and
	 * 125 % 60 = 5, which shows "01:02:05". Each part is zero-padded only below 10, so 100 hours
	 * or more prints three digits.
	 */
	final void updateRecordTime() {
		int hours = (int) (recordSeconds / 3600);
		int minutes = (int) (recordSeconds % 3600 / 60);
		int seconds = (int) (recordSeconds % 3600 % 60);
		String hourText = hours + "";
		String minuteText = minutes + "";
		String secondText = seconds + "";
		if (hours < 10) {
			hourText = "0" + hourText;
		}
		if (minutes < 10) {
			minuteText = "0" + minuteText;
		}
		if (seconds < 10) {
			secondText = "0" + secondText;
		}
		recordTimeText.setText(hourText + ":" + minuteText + ":" + secondText);
	}

	/**
	 * Hides the spinner but keeps the overlay, so only the "shooting" text shows during burst
	 * capture.
	 */
	private void showShootingHint() {
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(StringUtil.getString(this, R.string.shooting));
	}

	@SuppressLint("NewApi")
	public final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		builder.setMessage(
				StringUtil.getString(self, R.string.stop_camera_connect))
				.setPositiveButton(
						StringUtil.getString(self, R.string.ok),
						new ExitConfirmListener(this))
				.setNegativeButton(
						StringUtil.getString(self, R.string.cancel),
						new ExitCancelListener(this)).create().show();
	}

	/**
	 * Clears foreground first, then shuts down the UNTool connection for this activity. The back
	 * button calls this before it opens UploadActivity.
	 */
	final void releaseTool() {
		foreground = false;
		UNLog.debug_print(0, "", "exitall");
		UNTool.getInstance().deInitTool(this);
	}

	/**
	 * Each call runs its runnable on a new background thread. onResume and onPause call
	 * startPolling and stopPolling as a pair.
	 */
	final void startPolling() {
		new Thread(new StartPollingRunnable(this)).start();
	}

	final void stopPolling() {
		new Thread(new StopPollingRunnable(this)).start();
	}

	/**
	 * Calendar.MONTH is 0-based, so March is read as 2 and stored as 3. HOUR_OF_DAY gives 0 to 23.
	 */
	private void captureCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
	}

	/**
	 * Only three title ids change the style. Deleting gets a spinner. Single download gets a
	 * horizontal bar and a cancel button, with its maximum set later. Compression gets a bar with
	 * a maximum of 100 and its own cancel listener. Any other id shows a default dialog with no
	 * button, and no dialog can be dismissed by the back key.
	 */
	public void showProgressDialog(int titleId) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(titleId);
		if (titleId == R.string.dialog_deleting) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else if (titleId == R.string.dialog_downloading_single) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setButton(
					getResources().getString(R.string.gallery_cancel),
					new DownloadCancelListener(this));
		} else if (titleId == R.string.video_deal_processing) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setButton(
					getResources().getString(R.string.gallery_cancel),
					new CompressCancelListener(this));
		}
		progressDialog.show();
	}

	/**
	 * The name is the text after the last slash, so "/a/b.mp4" gives "b.mp4", and a path with no
	 * slash is used whole because -1 + 1 is 0. The file is saved under DCIM/DENVER on external
	 * storage, and mkdirs creates that folder if needed.
	 */
	public void startDownload(String remotePath) {
		downloadFileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);
		downloadPath = Environment.getExternalStorageDirectory() + "/DCIM/DENVER/" + downloadFileName;
		new File(downloadPath).getParentFile().mkdirs();
		Log.e("", "startDownload downloadingFilename = " + downloadPath + ",fileName = "
				+ downloadFileName);
		// downloader must be assigned before showProgressDialog runs; DownloadPrepareThread asks
		// for the size (off the UI thread), sets the bar's maximum and starts the download.
		downloader = new DownloadTask(remotePath, downloadPath, 3,
				this, handler);
		if (!downloader.isDownloading()) {
			showProgressDialog(R.string.dialog_downloading_single);
			new DownloadPrepareThread(this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings are answered in two steps. The live view is paused, the chosen string's index
		// is sent with a command that depends on dialogSource and the current mode, and then
		// CommandThread runs with both answer flags cleared.
		if (resultCode == IntentKeys.RESULT_SETTING) { // 设置选择
			onSettingResult();
			selectedValue = data.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);
			CameraApplication.statusReceived = false;
			CameraApplication.responseReceived = false;
			if (dialogSource == 3) { // 此处为中间修改的设置
				switch (currentMode) {
				case 2:
					sendCommand(0xA044, optionList.indexOf(selectedValue));
					break;
				case 4:
					sendCommand(0xA04E, optionList.indexOf(selectedValue));
					break;
				case 5:
					sendCommand(0xA04C, optionList.indexOf(selectedValue));
					break;
				case 6:
					sendCommand(0xA058, optionList.indexOf(selectedValue));
					break;
				case 10:
					sendCommand(0xA003, optionList.indexOf(selectedValue));
					break;
				}
			} else { // 此处为左上角修改的分辨率
				if (CameraApplication.curStatus == 1) { // 录像模式下
					if (CameraApplication.recordMode == 4) { // 慢放
						sendCommand(0xA04A, optionList.indexOf(selectedValue));
					} else {
						sendCommand(0xA001, optionList.indexOf(selectedValue));
					}
				} else {
					sendCommand(0xA005, optionList.indexOf(selectedValue));
				}
			}
			new CommandThread(this).start();
		}
		if (resultCode == IntentKeys.SELECT_MODE) { // 模式选择
			// The default 0 matches no case, yet refreshStatus still runs. Each case sets
			// curStatus to 1 for video modes or 2 for photo modes, and sends 0 to clear the
			// settings other modes set to 1. Mode 3 zeroes 0xA04C, 0xA04E and 0xA058, which modes
			// 5, 4 and 6 enable. Modes 1, 7 and 8 zero 0xA003 and 0xA044, which modes 10 and 2
			// enable. Mode 9 sends nothing.
			currentMode = data.getIntExtra(IntentKeys.EXTRA_MODE, 0);
			switch (currentMode) { // 根据不同的模式设置分辨率标题
			// 以及中间设置当前模式和相关信息
			case 1:
			case 7:
			case 8:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[currentMode - 1]));
				dialogSource = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.curStatus = 1;
				CameraApplication.recordMode = 1;
				sendCommand(0xA003, 0);
				sendCommand(0xA044, 0);
				break;
			case 2:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[1]));
				dialogSource = 1;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(getResources().getStringArray(
						R.array.setting_video_time)[CameraApplication.settings.video_timelapse]);
				CameraApplication.curStatus = 1;
				CameraApplication.recordMode = 2;
				sendCommand(0xA044, 1);
				break;
			case 3:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[2]));
				dialogSource = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.curStatus = 2;
				CameraApplication.photoMode = 1; // 照相模式
				sendCommand(0xA04C, 0);
				sendCommand(0xA04E, 0);
				sendCommand(0xA058, 0);
				break;
			case 4:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[3]));
				dialogSource = 1;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(getResources().getStringArray(
						R.array.setting_photo_auto)[CameraApplication.settings.photo_auto]);
				CameraApplication.curStatus = 2;
				CameraApplication.photoMode = 2;
				sendCommand(0xA04E, 1);
				break;
			case 5:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[4]));
				dialogSource = 1;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(getResources().getStringArray(
						R.array.setting_photo_self)[CameraApplication.settings.photo_self]);
				CameraApplication.curStatus = 2;
				CameraApplication.photoMode = 3;
				sendCommand(0xA04C, 1);
				break;
			case 6:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[5]));
				dialogSource = 1;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(getResources().getStringArray(
						R.array.setting_video_short)[CameraApplication.settings.photo_shot]);
				CameraApplication.curStatus = 2;
				CameraApplication.photoMode = 4;
				sendCommand(0xA058, 1);
				break;
			case 9:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[currentMode - 1]));
				dialogSource = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.curStatus = 1;
				CameraApplication.recordMode = 4;
				break;
			case 10:
				currentModeText.setText(ModeNames.getModeName(self,
						ModeNames.MODES[9]));
				dialogSource = 1;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(getResources().getStringArray(
						R.array.setting_video_loop)[CameraApplication.settings.record_duration]);
				CameraApplication.curStatus = 1;
				CameraApplication.recordMode = 3;
				sendCommand(0xA003, 1);
				break;
			}
			refreshStatus();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		Intent intent = new Intent();
		String title = "";
		String currentSelectValue = "";
		String[] options = null;

		switch (view.getId()) {
		// The back button checks only the recording states and ignores busy, so it can leave
		// during a self-timer or burst capture. It releases the tool before switching to
		// UploadActivity.
		case R.id.title_back: // 返回按钮
			if (CameraApplication.curStatus != 3
					&& !(CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				releaseTool(); // 释放工具
				intent.setClass(self, UploadActivity.class);
				startActivity(intent);
				finish();
				break;
			} else {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
			}
			break;
		case R.id.setting: // 拍照设置
			if (!busy && CameraApplication.curStatus != 3
					&& !(CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				startActivity(new Intent(self, CameraSetting.class));
				break;
			} else {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
			}
			break;
		case R.id.video_resolution_btn: // 分辨率
			if (busy || CameraApplication.curStatus == 3
					|| (CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
				break;
			}
			// The options are copied into optionList before the dialog opens, so the index of the
			// returned value matches a position the camera understands. Request code 1 is used,
			// and onActivityResult tells results apart by resultCode.
			dialogSource = 2;
			String propertyTag;
			if (CameraApplication.curStatus == 1) {
				propertyTag = "video_resolution";
				if (CameraApplication.recordMode == 4) { // 慢放设置
					currentSelectValue = getResources().getStringArray(
							R.array.setting_video_slow)[CameraApplication.settings.getVideo_slow()];
					options = getResources().getStringArray(
							R.array.setting_video_slow);
				} else {
					currentSelectValue = CameraApplication.videoSizes[CameraApplication.settings.getRecord_quality()];
					options = getResources().getStringArray(
							R.array.setting_video_size);
				}
			} else {
				propertyTag = "photo_size";
				currentSelectValue = CameraApplication.photoSizes[CameraApplication.settings.getPhoto_quality()];
				options = getResources().getStringArray(
						R.array.setting_photo_size);
			}

			optionList.clear();
			for (int i = 0; i < options.length; i++) {
				optionList.add(options[i]);
			}

			intent = new Intent(self, DialogActivity.class); // 选择分辨率窗口
			intent.putExtra(IntentKeys.EXTRA_TITLE, propertyTag);
			intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, currentSelectValue);
			intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) optionList);
			startActivityForResult(intent, 1);

			break;

		case R.id.delay_btn:// 倒计时
			if (busy || CameraApplication.curStatus == 3
					|| (CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
				break;
			}

			// Only modes 2, 4, 5, 6 and 10 fill options here. Each reads the current choice from
			// the settings field that sits at the same index in its string array.
			dialogSource = 3;
			switch (currentMode) { // 中间的设置
			case 2:
				title = StringUtil.getString(self,
						R.string.time_timelapse_video);
				options = getResources().getStringArray(
						R.array.setting_video_time);
				currentSelectValue = options[CameraApplication.settings.video_timelapse];
				break;
			case 4:
				title = StringUtil.getString(self,
						R.string.time_precise_cont_time);
				options = getResources().getStringArray(
						R.array.setting_photo_auto);
				currentSelectValue = options[CameraApplication.settings.photo_auto];
				break;
			case 5:
				title = StringUtil.getString(self,
						R.string.time_precise_selftime);
				options = getResources().getStringArray(
						R.array.setting_photo_self);
				currentSelectValue = options[CameraApplication.settings.photo_self];
				break;
			case 6:
				title = StringUtil.getString(self,
						R.string.time_burst_capture_number);
				options = getResources().getStringArray(
						R.array.setting_video_short);
				currentSelectValue = options[CameraApplication.settings.photo_shot];
				break;
			case 10:
				title = StringUtil.getString(self,
						R.string.setting_video_loop);
				options = getResources().getStringArray(
						R.array.setting_video_loop);
				currentSelectValue = options[CameraApplication.settings.record_duration];
				break;
			}

			optionList.clear();
			for (int i = 0; i < options.length; i++) {
				optionList.add(options[i]);
			}
			intent = new Intent(self, DialogActivity.class); // 选择设置窗口
			intent.putExtra(IntentKeys.EXTRA_TITLE, title);
			intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, currentSelectValue);
			intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) optionList);
			startActivityForResult(intent, 1);

			break;

		case R.id.image_list: // 显示文件列表
			if (!busy && CameraApplication.curStatus != 3
					&& !(CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				intent = new Intent(self, MovieListActivity.class);
				startActivity(intent);
				break;
			} else {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
			}
			break;

		case R.id.start: // 开始 结束
			// While locked, mode 7 never stops and mode 8 stops only after 30 seconds; both refuse
			// with a toast. The button icon is set here for the expected new state before
			// handleCaptureStatus runs.
			if (busy
					|| CameraApplication.curStatus == 3
					|| (CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				if (currentMode == 7) {
					Toast.makeText(self, R.string.video_short_recording, Toast.LENGTH_SHORT)
							.show();
					break;
				} else if (currentMode == 8 && recordSeconds < 30) {
					Toast.makeText(self, R.string.video_free_recording, Toast.LENGTH_LONG).show();
					break;
				}
				startButton.setImageResource(R.drawable.iv_video_start);
			} else {
				startButton.setImageResource(R.drawable.iv_video_stop);
			}

			handleCaptureStatus();
			break;

		case R.id.iv_modle:

			if (busy || CameraApplication.curStatus == 3
					|| (CameraApplication.curStatus == 4 && CameraApplication.photoMode == 2)) {
				ToastUtil.show(self,
						StringUtil.getString(self, R.string.recording));
				break;
			} else {
				Intent modeIntent = new Intent(this, SelectModeActivity.class); // 模式选择窗口
				modeIntent.putExtra("selectmode", currentMode);
				startActivityForResult(modeIntent, IntentKeys.SELECT_MODE);
				break;
			}

		}
	}

	/**
	 * Android calls this only when the activity handles orientation changes itself. Landscape
	 * applies the centred layout and full-screen flags, and portrait restores the top layout and
	 * clears them.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			Toast.makeText(this, "横屏", Toast.LENGTH_SHORT).show();
			parentView.setLayoutParams(landscapeParams);
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			Toast.makeText(this, "竖屏", Toast.LENGTH_SHORT).show();
			parentView.setLayoutParams(portraitParams);
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		// The activity is added to the application's list before initViews touches any view.
		CameraApplication.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in registerReceivers are removed here. Cancelling the timer
		// stops any countdown task still pending.
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(signalReceiver);
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog. Every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		foreground = false;
		resumed = false;
		stopPolling();
	}

	/**
	 * Runs on first start and on each return from a dialog or settings screen, restarting the live
	 * view and requesting a fresh status.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		foreground = true;
		resumed = true;
		startPolling();
		refreshStatus();
	}

	/**
	 * Finds the title-bar views that registerReceivers later fills and wires, so this must run
	 * first.
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		settingButton = (ImageView) findViewById(R.id.setting);
	}
}
