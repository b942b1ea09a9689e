/*
 * Runs the live preview screen for a Wi-Fi camera. It plays the camera's RTSP stream through
 * LibVLC onto a SurfaceView, sends commands through a CameraCommander, and turns the camera's
 * replies into messages for the UI handler. State is split between this activity's fields and the
 * shared cameraStatus. modeIndex together with videoMode decides what the start button does, and
 * refreshMode and refreshDelayState rebuild modeIndex from cameraStatus's timelapse, loop, burst,
 * auto-shoot and self-timer values. onCreate binds views, receivers, the commander and the player
 * in a fixed order. onResume chooses between restarting the stream, resuming the record timer or
 * only polling, and onActivityResult sends the chosen options back to the camera.
 */
package com.dorderex.denver.a12;

import static com.dorderex.denver.ConnectActivity.cameraStatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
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

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.movielist.MovieListActivity;
import com.dorderex.denver.camera.setting.SettingActivity;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.download.DownloadInfo;
import com.dorderex.denver.download.DownloadTask;
import com.dorderex.denver.entity.MediaRecord;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class PreviewActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, CameraEventListener,
		IVideoPlayer {

	/**
	 * Only ever reset to zero, on each resume.
	 */
	private int idleCounter;

	private ImageView backButton; // 返回
	private ImageView settingButton; // setting界面
	private RelativeLayout delayStatus; // 延时状态（包括图标和时间）
	private ImageView delayButton; // 延时按钮
	TextView recordTimeText; // 录像时间
	ImageView powerIcon; // 电量显示图标

	ImageView startButton; // 视频图片录制开关
	private TextView modeText; // 模式显示文本

	/**
	 * Static, so its value outlives this instance. The start button sets it to true for every
	 * mode, photo modes included, and sets it back to false on the stop path.
	 */
	static boolean recording;
	/**
	 * Set when a video mode starts. On resume it decides whether the recording overlay and timer
	 * come back.
	 */
	private static boolean recordTimeShown;
	/**
	 * Set in setupControls when the camera already reports app status "record". stopRecording
	 * clears it.
	 */
	static boolean startedFromRecord;
	private boolean videoMode;
	int modeIndex;
	/**
	 * Set by prepareCapture and cleared by stopRecording. While it is true, the start button
	 * treats a running session as startable again.
	 */
	static boolean photoing;
	/**
	 * 1 means the camera was last put in photo mode and 0 means video, so Switch_mode is only sent
	 * when the picked mode changes between the two.
	 */
	private int lastMode;
	/**
	 * 1 after a start or mode pick, 2 while resolution options are requested, 3 while delay
	 * options are requested. onActivityResult uses 3 to send delayKey instead of resolutionKey.
	 */
	int pendingAction;
	/**
	 * Raw list refilled with the string form of each entry in a type 9 reply's "options" array.
	 */
	List modeOptions;
	int batteryLevel;
	boolean adapterMode;

	private TextView resolutionText;

	/**
	 * Holds either the "param" of a type 1 reply or the value returned by the settings picker.
	 */
	String paramString = "";

	TextView delayText;
	private String resolutionKey;// 分辨率key
	String resolutionType;// 分辨率类别
	String resolutionValue;// 分辨率值
	/**
	 * Name of the camera setting that holds the current mode's delay value. refreshMode and the
	 * mode picker set it.
	 */
	String delayKey;
	String delayKeyWord;

	ImageView wifiLevelIcon;// wifi信号强度显示
	ImageView listButton;// 列表显示按钮

	private ImageView modeButton;// 模式选择按钮

	private RelativeLayout videoRoot;
	private SurfaceView mainSurface;
	private SurfaceHolder surfaceHolder;
	/**
	 * surfaceWidth and surfaceHeight are written both by the player through setSurfaceSize and by
	 * surfaceChanged with the view's own size. updateSurfaceLayout uses whichever was written
	 * last.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	private int visibleHeight;
	private int visibleWidth;
	private int sarNum;
	private int sarDen;

	CameraCommander cameraCommander; // 相机控制类

	View loadingView;
	private ProgressBar loadingProgress;
	TextView loadingText;

	PreviewActivity activity;
	LibVLC libVlc;

	boolean resumed;
	TimerTask countdownTask;
	/**
	 * One timer shared by the auto-shoot and self-timer countdowns. The previous task is cancelled
	 * before a new one is scheduled on it.
	 */
	Timer countdownTimer = new Timer();

	/**
	 * Static flag checked before any start. When false, nothing is captured or recorded.
	 */
	public static boolean sdcardReady;
	/**
	 * Seconds recorded so far, taken from the type 515 reply. It gates the stop checks for modes 8
	 * and 2.
	 */
	long elapsedSeconds;
	/**
	 * Filled from the type 5 reply.
	 */
	long freeSpace;
	/**
	 * Half of 1024 × 1024, that is 524288. The start button compares freeSpace against it when no
	 * card is ready.
	 */
	long minFreeBytes = 1024 * 1024L / 2;

	String fileName = null;
	public String downloadPath;
	DownloadTask downloadTask;
	DownloadInfo downloadInfo;
	ProgressDialog progressDialog;

	private static Handler uiHandler = new UiHandler();

	private static float scaleY = 1.037037f;
	private static float scaleX = 1.075f;

	int countdown;

	byte[] dataBuffer;

	// compress
	String optCmd;
	boolean processing;
	boolean processDone;
	int durationMs;
	/**
	 * Built once per instance from the current time in milliseconds, so every compression run in
	 * this instance writes to the same path.
	 */
	String tempPath = CameraApplication.compressionDir + "/compress"
			+ System.currentTimeMillis() + CameraApplication.mp4Suffix;
	Bitmap bitmap;

	@SuppressLint("HandlerLeak")
	Handler handler = new EventMessageHandler(this);

	private NetworkReceiver networkStateReceiver;
	private WifiReceiver wifiStatusReceiver;

	/**
	 * Receives message 3 from setSurfaceSize.
	 */
	Handler resizeHandler = new ResizeMessageHandler(this);
	/**
	 * Selects the branch in updateSurfaceLayout. It starts at 0, which fits the video inside the
	 * display.
	 */
	private int scaleMode = 0;

	/**
	 * Registered with the EventHandler singleton in initVlc and removed again in onDestroy.
	 */
	private Handler vlcHandler = new VlcMessageHandler(this);

	/**
	 * Format for the time stamp of each saved MediaRecord.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Rebuilds modeIndex and the mode and delay labels from cameraStatus. In video mode timelapse
	 * wins over loop recording. In photo mode burst is checked before self-timer and self-timer
	 * before auto-shoot. With no delay set, photo mode falls back to index 3. ModeNames.MODES is
	 * indexed by modeIndex - 1, so index 10 reads MODES[9].
	 */
	final void refreshMode() {
		if (videoMode) {
			if (!cameraStatus.getTimelapse().equals("off")) {
				modeIndex = 2;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(cameraStatus.getTimelapse());
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[1]));
			} else if (!cameraStatus.getLoopRecord().equals("off")) {
				modeIndex = 10;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(cameraStatus.getLoopRecord());
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[9]));
			} else {
				delayStatus.setVisibility(View.GONE);
				// 7 and 8 are video modes with no delay setting of their own, so they are kept.
				// Any other index falls back to 1. For example, modeIndex 8 shows MODES[7].
				if (modeIndex != 7 && modeIndex != 8) {
					modeIndex = 1;
					modeText.setText(ModeNames.getModeName(activity,
							ModeNames.MODES[0]));
				} else {
					modeText.setText(ModeNames.getModeName(activity,
							ModeNames.MODES[modeIndex - 1]));
				}
			}
		} else {
			if (!cameraStatus.getBurstRate().equals("off")) {
				modeIndex = 6;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(cameraStatus.getBurstRate());
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[5]));
			} else if (!cameraStatus.getSelfTimer().equals("off")) {
				modeIndex = 5;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(cameraStatus.getSelfTimer());
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[4]));
			} else if (!cameraStatus.getAutoShoot().equals("off")) {
				modeIndex = 4;
				delayStatus.setVisibility(View.VISIBLE);
				delayText.setText(cameraStatus.getAutoShoot());
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[3]));
			} else {
				modeIndex = 3;
				delayStatus.setVisibility(View.GONE);
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[2]));
			}
		}
		// Indexes 1, 3, 7 and 8 have no case, so delayKey and delayKeyWord keep their previous
		// values.
		switch (modeIndex) {
		case 2:
			delayKey = "video_timelapse";
			delayKeyWord = StringUtil.getString(activity,
					R.string.time_timelapse_video);
			break;
		case 4:
			delayKey = "photo_autoShoot";
			delayKeyWord = StringUtil.getString(activity,
					R.string.time_precise_cont_time);
			break;
		case 5:
			delayKey = "photo_selfTimer";
			delayKeyWord = StringUtil.getString(activity,
					R.string.time_precise_selftime);
			break;
		case 6:
			delayKey = "photo_burstRate";
			delayKeyWord = StringUtil.getString(activity,
					R.string.time_burst_capture_number);
			break;
		case 10:
			delayKey = "Loop_Record";
			delayKeyWord = StringUtil.getString(activity,
					R.string.setting_video_loop);
			break;
		}
		// Copies whatever delayText shows into cameraStatus, even when delayStatus is hidden.
		cameraStatus.setDelayValue(delayText.getText().toString());
		refreshDelayState();
	}

	/**
	 * Each call starts a new PollingThread.
	 */
	final void startPolling() {
		new PollingThread(activity).start();
	}

	/**
	 * Sizes the surface so the video's aspect ratio fits the display. Example for case 0: with a
	 * 1920×1080 display (ratio 1.778) and 640×480 video (ratio 1.333), the screen is wider than
	 * the video, so dW becomes 1.333 × 1080 = 1440 and dH stays 1080. Case 1 fits the width, case
	 * 2 fits the height, case 6 keeps the video's own size, and cases 4 and 5 force 16:9 and 4:3.
	 * Any other scaleMode keeps the full display size.
	 */
	final void updateSurfaceLayout() {
		int dW = activity.getWindowManager().getDefaultDisplay().getWidth();
		int dH = activity.getWindowManager().getDefaultDisplay().getHeight();

		double videoW = surfaceWidth;
		double videoH = surfaceHeight;

		// If surfaceHeight is 0 this ratio is infinite, or NaN when both sizes are 0, so the
		// derived sizes collapse.
		double videoRatio = videoW / videoH;
		double screenRatio = (double) dW / dH;

		switch (scaleMode) {
		case 0:
			if (screenRatio < videoRatio) {
				dH = (int) (dW / videoRatio);
			} else {
				dW = (int) (videoRatio * dH);
			}
			break;
		case 1:
			dH = (int) (dW / videoRatio);
			break;
		case 2:
			dW = (int) (videoRatio * dH);
			break;
		// match screen
		case 6:
			dW = surfaceWidth;
			dH = surfaceHeight;
			break;
		// 16:9
		case 4:
			if (screenRatio < 16.0 / 9) {
				dH = (int) (dW / (16.0 / 9));
			} else {
				dW = (int) (16.0 / 9 * dH);
			}
			break;
		// 4:3
		case 5:
			if (screenRatio < 4.0 / 3) {
				dH = (int) (dW / (4.0 / 3));
			} else {
				dW = (int) (4.0 / 3 * dH);
			}
			break;
		}

		// Squeezes the view vertically by 1 / 1.075 (about 0.930) in every scale mode.
		mainSurface.setScaleY(1.0f / scaleX);
		// The buffer stays at the video's size while the layout params below set the on-screen
		// size, so the surface scales the frames.
		surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);

		ViewGroup.LayoutParams layoutParams = mainSurface.getLayoutParams();
		layoutParams.width = dW;
		layoutParams.height = dH;

		mainSurface.setLayoutParams(layoutParams);
		mainSurface.invalidate();
	}

	/**
	 * Reached from the Back key. The two listeners act on the user's choice.
	 */
	private void showStopDialog() {
		new AlertDialog.Builder(activity)
				.setMessage(
						StringUtil.getString(activity,
								R.string.stop_camera_connect))
				.setPositiveButton(
						StringUtil.getString(activity, R.string.ok),
						new StopConnectListener(this))
				.setNegativeButton(
						StringUtil.getString(activity, R.string.cancel),
						new StopCancelListener(this)).create().show();
	}

	/**
	 * Reads the source duration from FFmpegVideoGetInfo's JSON "duration" field, given in seconds,
	 * and converts it to milliseconds: "12.5" gives 12500. It then re-encodes the file with the
	 * given video codec to 640×352 at 16:9, with AAC stereo audio at 44100 Hz and 96k, into
	 * tempPath. If parsing fails, durationMs keeps its previous value.
	 */
	void compressFile(String fileName, String codec) {
		// The flags are reset before FFmpegRun, and CompressThread starts only after FFmpegRun
		// returns.
		processing = true;
		processDone = false;
		String vi = UtilityAdapter.FFmpegVideoGetInfo(fileName);
		try {
			JSONObject info = (JSONObject) new JSONTokener(vi).nextValue();
			float duration = Float.valueOf(info.getString("duration"));
			durationMs = (int) (duration * 1000.0);
		} catch (JSONException e) {
		}

		optCmd = "ffmpeg -i " + fileName
				+ " -strict -2 -vcodec " + codec
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 "
				+ tempPath;
		UtilityAdapter.FFmpegRun("0", optCmd);
		new CompressThread(this).start();
	}

	/**
	 * In portrait the root is as wide as the screen and 9/16 as tall. For example, 1080 wide gives
	 * 1080 × 9 / 16 = 607. In landscape the root takes the full screen height and the surface
	 * fills it.
	 */
	private void setPreviewSize(int ratioW, int ratioH) {
		int w = ScreenUtils.getScreenWidth(activity);
		// the preview height always follows 16:9
		int h = w * 9 / 16;
		int screenH = ScreenUtils.getScreenHeight(activity);
		boolean port = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		if (port) {
			videoRoot.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			mainSurface.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, h));
		} else {
			videoRoot.setLayoutParams(new LinearLayout.LayoutParams(w, screenH));
			mainSurface.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@SuppressLint("NewApi")
	private void showLoading(int stringId) {
		mainSurface.setBackground(StringUtil.getDrawable(activity,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(StringUtil.getString(activity, stringId));
	}

	/**
	 * The two listeners receive the path or the cancel.
	 */
	void confirmEdit(final String videoPath) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes,
						new EditConfirmListener(this, videoPath))
				.setNegativeButton(R.string.setting_no,
						new EditCancelListener(this)).create().show();
	}

	/**
	 * The order matters. activity must be set before any helper reads it, bindViews must run
	 * before setupControls attaches listeners, and initVlc needs mainSurface, which bindViews
	 * finds.
	 */
	private void initialize() {
		activity = this;
		CameraApplication.setCurrentActivity(activity);
		initWindow();
		bindTitleViews();
		bindViews();
		setupControls();
		initVlc();
	}

	// 控件初始化 { 加载控件 }
	private void bindTitleViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		settingButton = (ImageView) findViewById(R.id.setting);
	}

	// 加载控件 { }
	private void bindViews() {
		modeText = (TextView) findViewById(R.id.current_modle);
		resolutionText = (TextView) findViewById(R.id.video_resolution_text);
		delayStatus = (RelativeLayout) findViewById(R.id.delay_status);
		delayButton = (ImageView) findViewById(R.id.delay_btn);
		delayText = (TextView) findViewById(R.id.delay_text);
		wifiLevelIcon = (ImageView) findViewById(R.id.wifi_level);
		powerIcon = (ImageView) findViewById(R.id.power);
		listButton = (ImageView) findViewById(R.id.image_list);
		startButton = (ImageView) findViewById(R.id.start);
		modeButton = (ImageView) findViewById(R.id.iv_modle);
		recordTimeText = (TextView) findViewById(R.id.record_time);
		videoRoot = (RelativeLayout) findViewById(R.id.video_root);
		mainSurface = (SurfaceView) findViewById(R.id.main_surface);
		loadingView = findViewById(R.id.video_loading);
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		loadingText = (TextView) findViewById(R.id.video_loading_text);
	}

	private void setupControls() {

		// If the camera is already recording when this screen opens, message 111112 is posted to
		// the handler.
		if (cameraStatus.getAppStatus().equals("record")) {
			startedFromRecord = true;
			HandlerMessages.post(111112, "", handler);
		}

		modeOptions = new ArrayList();
		// The commander must exist before the camera clock is set to the phone's current time on
		// the next line.
		cameraCommander = new CameraCommander(this);
		activity.cameraCommander.setSetting("camera_clock",
				TimeUtils.getCurrentTime());
		delayStatus.setVisibility(View.GONE);

		networkStateReceiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, filter);

		// Runs the receiver once at startup with a null intent instead of waiting for the first
		// connectivity broadcast.
		networkStateReceiver.onReceive(PreviewActivity.this, null);

		IntentFilter filter2 = new IntentFilter(
				WifiManager.RSSI_CHANGED_ACTION);
		// Both receivers registered here are unregistered in onDestroy.
		wifiStatusReceiver = new WifiReceiver(this);
		registerReceiver(wifiStatusReceiver, filter2);

		SharedPreferences prefs = getSharedPreferences(
				IntentKeys.PREFS_NAME, 0);
		prefs.getString("ssid", "");

		backButton.setOnClickListener(this);
		resolutionText.setOnClickListener(this);
		delayButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
	}

	/**
	 * Sets up the player: 500 ms of network caching, no audio output, rate 2.4 and a hardware
	 * acceleration setting of -1. The holder callback is added so that surfaceChanged attaches the
	 * player's output.
	 */
	private void initVlc() {
		try {
			libVlc = org.videolan.a.a.b.a();
		} catch (LibVlcException e) {
			e.printStackTrace();
		}

		surfaceHolder = mainSurface.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		surfaceHolder.addCallback(this);

		libVlc.setNetworkCaching(500);

		libVlc.closeAout();
		libVlc.setRate(2.4f);

		libVlc.setHardwareAcceleration(-1);
		libVlc.eventVideoPlayerActivityCreated(true);

		EventHandler.getInstance().addHandler(vlcHandler);
	}

	/**
	 * Saves a history entry first, then acts on modeIndex. Modes 3 and 6 take a single capture.
	 * Modes 1, 7, 8 and 10 go to startRecording, and mode 2 does the same behind an overlay. Modes
	 * 4 and 5 capture and then run a countdown. Any other index does nothing.
	 */
	private void dispatchStart() {
		saveRecordEntry();
		switch (modeIndex) {
		case 3:
			prepareCapture();
			cameraCommander.capture();
			return;
		case 1:
		case 7:
		case 8:
		case 10:
			recordTimeShown = true;
			startRecording();
			return;
		case 2:
			recordTimeShown = true;
			showLoading(R.string.recording_time);
			startRecording();
			return;
		case 4:
			// While an auto-shoot is already running, a further press only sends another capture
			// and skips the countdown setup.
			if (photoing) {
				cameraCommander.capture();
				return;
			}
			prepareCapture();
			cameraCommander.capture();
			loadingProgress.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (!cameraStatus.getAutoShoot().equals("off")) {
				String text = cameraStatus.getAutoShoot();
				// Strips a trailing unit, so "3s" becomes "3" and countdown becomes 3. A plain "3"
				// is used as it is.
				if (text.contains("s")) {
					text = text.substring(0, text.length() - 1);
				}
				countdown = Integer.valueOf(text);
				if (countdownTask != null) {
					countdownTask.cancel();
				}
				loadingText.setText("" + countdown);
				countdownTask = new CountdownTask(activity);
				// First tick after 1500 ms, then every 1000 ms. The self-timer below starts after
				// 500 ms instead.
				countdownTimer.schedule(countdownTask, 1500, 1000);
			}
			return;
		case 5:
			prepareCapture();
			cameraCommander.capture();
			loadingProgress.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (!cameraStatus.getSelfTimer().equals("off")) {
				String text = cameraStatus.getSelfTimer();
				if (text.contains("s")) {
					text = text.substring(0, text.length() - 1);
				}
				countdown = Integer.valueOf(text);
				if (countdownTask != null) {
					countdownTask.cancel();
				}
				loadingText.setText("" + countdown);
				countdownTask = new SelfTimerTask(activity);
				countdownTimer.schedule(countdownTask, 500, 1000);
			}
			return;
		case 6:
			prepareCapture();
			cameraCommander.capture();
			return;
		default:
			return;
		}

	}

	private String formatNow() {
		return dateFormat.format(
				new Date());
	}

	/**
	 * Only runs when CameraApplication.saveHistory is set. Maps modeIndex to a record type: 1 and
	 * 3 give 101, 2 gives 202, 4 gives 104, 5 gives 103, 6 gives 102, 7 and 8 give 204, 10 gives
	 * 203. Any other index keeps 0. The entry is appended to the shared cameraInfo list, which is
	 * created if it is null.
	 */
	private void saveRecordEntry() {
		if (CameraApplication.saveHistory) {
			int code = 0;
			switch (modeIndex) {
			case 1:
			case 3:
				code = 101;
				break;
			case 2:
				code = 202;
				break;
			case 4:
				code = 104;
				break;
			case 5:
				code = 103;
				break;
			case 6:
				code = 102;
				break;
			case 7:
			case 8:
				code = 204;
				break;
			case 10:
				code = 203;
				break;
			}
			MediaRecord mediaRecord = new MediaRecord();
			mediaRecord.setTime(formatNow());
			mediaRecord.setType(code);
			mediaRecord.setResolution(cameraStatus.getVideoResolution());
			mediaRecord.setCameraName(CameraApplication.cameraName);
			List<MediaRecord> list = ConnectActivity.cameraInfo.getRecords();
			if (list == null) {
				list = new ArrayList<MediaRecord>();
			}
			list.add(mediaRecord);
			ConnectActivity.cameraInfo.setRecords(list);
		}
	}

	@SuppressLint("NewApi")
	private void prepareCapture() {
		pendingAction = 1;
		if (libVlc != null) {
			libVlc.stop();
		}
		if (recording && (modeIndex == 3 || modeIndex == 6)) {
			photoing = true;
			showLoading(R.string.photoing);
			return;
		}
		photoing = true;
		mainSurface.setBackground(StringUtil.getDrawable(activity,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * The caller sets recording before this runs. True sends startRecord, shows the timer from
	 * "00:00:00" and starts it. False sends stopRecord and hides the timer.
	 */
	private void startRecording() {
		pendingAction = 1;
		if (recording) {
			cameraCommander.startRecord();
			recordTimeText.setVisibility(View.VISIBLE);
			recordTimeText.setText("00:00:00");
			startRecordTimer();
		} else {
			cameraCommander.stopRecord();
			recordTimeText.setVisibility(View.INVISIBLE);
			return;
		}
	}

	/**
	 * Brings cameraStatus in line with modeIndex on the phone side. It turns off the delay
	 * settings that conflict with the chosen mode. If the chosen mode's own setting is "off", it
	 * fills a default: timelapse "1", auto-shoot "3", self-timer "2", burst "3p", loop "60s".
	 */
	final void clearDelaySettings() {
		switch (modeIndex) {
		case 1:
		case 7:
		case 8:
			cameraStatus.setLoopRecord("off");
			cameraStatus.setTimelapse("off");
			break;
		case 2:
			cameraStatus.setLoopRecord("off");
			if (cameraStatus.getTimelapse().equals("off")) {
				cameraStatus.setTimelapse("1");
			}
			break;
		case 3:
			cameraStatus.setAutoShoot("off");
			cameraStatus.setSelfTimer("off");
			cameraStatus.setBurstRate("off");
			break;
		case 4:
			if (cameraStatus.getAutoShoot().equals("off")) {
				cameraStatus.setAutoShoot("3");
			}
			cameraStatus.setSelfTimer("off");
			cameraStatus.setBurstRate("off");
			break;
		case 5:
			if (cameraStatus.getSelfTimer().equals("off")) {
				cameraStatus.setSelfTimer("2");
			}
			cameraStatus.setAutoShoot("off");
			cameraStatus.setBurstRate("off");
			break;
		case 6:
			if (cameraStatus.getBurstRate().equals("off")) {
				cameraStatus.setBurstRate("3p");
			}
			cameraStatus.setAutoShoot("off");
			cameraStatus.setSelfTimer("off");
			break;
		case 10:
			cameraStatus.setTimelapse("off");
			if (cameraStatus.getLoopRecord().equals("off")) {
				cameraStatus.setLoopRecord("60s");
			}
			break;
		}
		refreshDelayState();
	}

	final void displayFreeSpace() {
		long n = freeSpace;
		float k = n / 1024L;
		float m = k / 1024.0F;

		if (k > 0) {
			if (m > 0) {
				String.format("%.1f", m).concat("G");
			} else {
				String.format("%.1f", k).concat("M");
			}
		} else {
			String.format("%.1f", (float) n).concat("K");
		}
	}

	/**
	 * Asks the camera for the current record time, which arrives as reply 515 into elapsedSeconds,
	 * then starts the timer thread.
	 */
	final void startRecordTimer() {
		cameraCommander.requestRecordTime();
		new RecordTimerThread(activity).start();
	}

	/**
	 * Splits elapsedSeconds into zero-padded fields. For example, 3725 s gives 1 h, 125 / 60 = 2
	 * min and 5 s, shown as "01:02:05". Hours of 100 or more show three digits.
	 */
	final void updateRecordTime() {
		int hours = (int) (elapsedSeconds / 3600);
		int minutes = (int) (elapsedSeconds % 3600 / 60);
		int seconds = (int) (elapsedSeconds % 3600 % 60);

		String hourString = hours + "";
		String minString = minutes + "";
		String secondString = seconds + "";

		if (hours < 10)
			hourString = "0" + hours;
		if (minutes < 10)
			minString = "0" + minutes;
		if (seconds < 10)
			secondString = "0" + seconds;

		recordTimeText.setText(hourString + ":" + minString + ":"
				+ secondString);
	}

	/**
	 * In video mode with neither timelapse nor loop on, modeIndex is left as it is, so 1, 7 and 8
	 * survive. In photo mode the order is burst, then auto-shoot, then self-timer, then plain
	 * capture.
	 */
	final void refreshDelayState() {
		if (videoMode) {
			if (!cameraStatus.getTimelapse().equals("off")) {
				modeIndex = 2;
			} else if (!cameraStatus.getLoopRecord().equals("off")) {
				modeIndex = 10;
			}
		} else if (!cameraStatus.getBurstRate().equals("off")) {
			modeIndex = 6;
		} else if (!cameraStatus.getAutoShoot().equals("off")) {
			modeIndex = 4;
		} else if (!cameraStatus.getSelfTimer().equals("off")) {
			modeIndex = 5;
		} else {
			modeIndex = 3;
		}
		if (videoMode) {
			try {
				String res = cameraStatus.getVideoResolution();
				if (res != null) {
					resolutionText.setText(res);
					if (res.contains("SuperView")) {
						setPreviewSize(16, 9);
					} else if (res.indexOf("P") != -1
							&& res.indexOf(":") != -1) {

						int index1 = res.indexOf("P");
						int index2 = res.indexOf(":");
						if (index2 > 0) {
							int width = Integer.valueOf(res.substring(
									index1 + 1, index2).trim());
							int height = Integer.valueOf(res.substring(
									index2 + 1).trim());
							setPreviewSize(width, height);
						}
					} else {
						setPreviewSize(16, 9);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				String res = cameraStatus.getPhotoSize();
				if (res != null) {
					resolutionText.setText(res);
					// Takes the two characters before the colon as width and the text up to ")" as
					// height. For example, "8M (16:9)" gives 16 and 9. A colon at index 0, or no
					// colon at all, skips the resize.
					int index2 = res.indexOf(":");
					int index3 = res.indexOf(")");
					if (index2 > 0) {
						int width = Integer.valueOf(res.substring(
								index2 - 2, index2).trim());
						int height = Integer.valueOf(res.substring(
								index2 + 1, index3).trim());
						setPreviewSize(width, height);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	final void stopRecording() {
		photoing = false;
		recordTimeShown = false;
		startedFromRecord = false;
		recordTimeText.setVisibility(View.INVISIBLE);
		hideLoading();
		startPolling();
	}

	@SuppressLint("NewApi")
	final void showVideoLoading() {
		mainSurface.setBackground(StringUtil.getDrawable(activity,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setText(StringUtil.getString(activity,
				R.string.video_layout_loading));
	}

	@SuppressLint("NewApi")
	final void hideLoading() {
		// Clearing the black background lets the video show through again.
		mainSurface.setBackground(null);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * "capture" selects photo mode with lastMode 1, and "record" selects video mode with lastMode
	 * 0. Any other capture mode leaves both as they were before refreshMode runs.
	 */
	private void readModeFromDevice() {
		
		if (cameraStatus.getCaptureMode().equals("capture")) {
				lastMode = 1;
		}else if (cameraStatus.getCaptureMode().equals("record")) {
				lastMode = 0;
		}
		
		if (cameraStatus.getCaptureMode().equals("capture")) {
			videoMode = false;
		}else if (cameraStatus.getCaptureMode().equals("record")) {
			videoMode = true;
		}
		refreshMode();
	}

	public void startDownload(String downloadingFilename) {
		// Keeps the text after the last "/", so "a/b/c.mp4" gives "c.mp4". A name with no slash is
		// used whole, because lastIndexOf returns -1 and -1 + 1 = 0.
		fileName = downloadingFilename.substring(downloadingFilename
				.lastIndexOf("/") + 1);
		// 定义存储路径
		downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/ACMECAM/" + fileName;
		Log.e("", "startDownload downloadingFilename = " + downloadPath
				+ "," + "fileName = " + fileName);
		downloadTask = new DownloadTask(downloadingFilename,
				downloadPath, 3, this, handler);
		// DownloadPrepareThread gets the file length (downloadTask.prepare(), a request to the camera) off the
		// UI thread, then shows the progress with that maximum and starts.
		if (!downloadTask.isDownloading()) {
			new DownloadPrepareThread(this).start();
		}
	}

	/**
	 * The dialog cannot be dismissed with Back. The downloading style takes its maximum from
	 * downloadInfo, so downloadInfo must be set before that title is used. Processing is measured
	 * out of 100. Any other title gets the default style with no cancel button.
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
			progressDialog.setMax(downloadInfo.getFileSize());
			progressDialog.setButton(
					getResources().getString(R.string.gallery_cancel),
					new DownloadCancelListener(this));
		} else if (titleId == R.string.video_deal_processing) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setButton(
					getResources().getString(R.string.gallery_cancel),
					new ProcessCancelListener(this));
		}
		progressDialog.show();
	}

	@Override
	public void onResponse(CameraCommand command, JSONObject param) {
	}

	@Override
	public void onPush(JSONObject json) {
	}

	/**
	 * Stores reply values in fields, then posts a message numbered after the command type so the
	 * UI work happens on the handler. A null param is ignored for every type.
	 */
	@Override
	public void onReply(CameraCommand command, JSONObject param) {
		if (param == null) {
			return;
		}
		switch (command.getType()) {
		case 1:
			paramString = param.optString("param");
			HandlerMessages.post(1, null, handler);
			break;
		case 2:
			HandlerMessages.post(2, null, handler);
			break;
		case 5:
			freeSpace = param.optLong("param");
			HandlerMessages.post(5, null, handler);
			break;
		case 9:
			try {
				// The list is cleared only when an options array is present. Without one, the
				// previous options are posted again.
				JSONArray options = param.optJSONArray("options");
				if (options != null) {
					modeOptions.clear();
					for (int i = 0; i < options.length(); i++) {
						Object option = options.opt(i);
						modeOptions.add(option.toString());
					}
				}
				HandlerMessages.post(9, modeOptions, handler);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		case 13:
			batteryLevel = param.optInt("param");
			// Any type other than "adapter" clears adapterMode.
			if (param.optString("type").equals("adapter")) {
				adapterMode = true;
			} else {
				adapterMode = false;
			}
			HandlerMessages.post(13, "", handler);
			break;
		case 259:
			// Starts playing the camera's live stream from the /live path of the address that
			// CameraUtil.address returns.
			this.libVlc.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
			break;
		case 260:
			if (libVlc != null) {
				libVlc.stop();
			}
			break;
		case 513:
			HandlerMessages.post(513, null, handler);
			break;
		case 514:
			HandlerMessages.post(514, param.optString("param"), handler);
			break;
		case 515:
			elapsedSeconds = param.optLong("param");
			HandlerMessages.post(515, null, handler);
			break;
		case 769:
			// In auto-shoot mode message 111111 is not posted.
			if (modeIndex != 4) {
				HandlerMessages.post(111111, "", handler);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 分辨率
		if (resultCode == IntentKeys.RESULT_SETTING) {
			paramString = data.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);
			// A delay pick sends only the delay key. A resolution pick also stores the value
			// locally for the current video or photo mode.
			if (pendingAction == 3) {
				cameraCommander.setSetting(delayKey, paramString);
			} else {
				if (videoMode) {
					cameraStatus.setVideoResolution(paramString);
				} else {
					cameraStatus.setPhotoSize(paramString);
				}
				cameraCommander.setSetting(resolutionKey, paramString);
			}
		}
		// 模式选择回调
		if (resultCode == IntentKeys.SELECT_MODE) {
			// A missing extra gives 0, which matches no case, so modeIndex is left at 0.
			modeIndex = data.getIntExtra(IntentKeys.EXTRA_MODE, 0);
			switch (modeIndex) {
			case 1:
			case 7:
			case 8:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[modeIndex - 1]));
				pendingAction = 1;
				videoMode = true;
				delayStatus.setVisibility(View.GONE);
				if (lastMode == 1) {
					lastMode = 0;
					cameraCommander.setSetting("Switch_mode", "video");
				}
				// Only the first active delay setting is turned off on the camera for this pick,
				// and clearDelaySettings is not called on that path.
				if (!cameraStatus.getTimelapse().equals("off")) {
					cameraCommander.setSetting("video_timelapse", "off");
				} else if (!cameraStatus.getLoopRecord().equals("off")) {
					cameraCommander.setSetting("Loop_Record", "off");
				} else {
					clearDelaySettings();
				}
				return;
			case 2:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[1]));
				pendingAction = 1;
				videoMode = true;
				delayStatus.setVisibility(View.VISIBLE);
				delayKey = "video_timelapse";
				delayKeyWord = StringUtil.getString(activity,
						R.string.time_timelapse_video);
				if (lastMode == 1) {
					lastMode = 0;
					cameraCommander.setSetting("Switch_mode", "video");
				}
				// Sends the default twice, first as a bare number and then with the "s" suffix.
				// Mode 6 below sends a single "3p".
				if (cameraStatus.getTimelapse().equals("off")) {
					cameraCommander.setSetting("video_timelapse", "1");
					cameraCommander.setSetting("video_timelapse", "1s");
				} else {
					clearDelaySettings();
				}
				return;
			case 3:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[2]));
				pendingAction = 1;
				videoMode = false;
				delayStatus.setVisibility(View.GONE);
				if (lastMode == 0) {
					lastMode = 1;
					cameraCommander.setSetting("Switch_mode", "photo");
				}
				if (!cameraStatus.getAutoShoot().equals("off")) {
					cameraCommander.setSetting("photo_autoShoot", "off");
				} else if (!cameraStatus.getSelfTimer().equals("off")) {
					cameraCommander.setSetting("photo_selfTimer", "off");
				} else if (!cameraStatus.getBurstRate().equals("off")) {
					cameraCommander.setSetting("photo_burstRate", "off");
				} else {
					clearDelaySettings();
				}
				return;
			case 4:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[3]));
				pendingAction = 1;
				videoMode = false;
				delayKey = "photo_autoShoot";
				delayStatus.setVisibility(View.VISIBLE);
				delayKeyWord = StringUtil
						.getString(activity, R.string.time_precise_cont_time);
				if (lastMode == 0) {
					lastMode = 1;
					cameraCommander.setSetting("Switch_mode", "photo");
				}
				if (cameraStatus.getAutoShoot().equals("off")) {
					cameraCommander.setSetting("photo_autoShoot", "3");
					cameraCommander.setSetting("photo_autoShoot", "3s");
				} else {
					clearDelaySettings();
				}
				return;
			case 5:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[4]));
				pendingAction = 1;
				videoMode = false;
				delayKey = "photo_selfTimer";
				delayStatus.setVisibility(View.VISIBLE);
				delayKeyWord = StringUtil.getString(activity,
						R.string.time_precise_selftime);
				if (lastMode == 0) {
					lastMode = 1;
					cameraCommander.setSetting("Switch_mode", "photo");
				}
				if (cameraStatus.getSelfTimer().equals("off")) {
					cameraCommander.setSetting("photo_selfTimer", "2");
					cameraCommander.setSetting("photo_selfTimer", "2s");
				} else {
					clearDelaySettings();
				}
				return;
			case 6:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[5]));
				pendingAction = 1;
				videoMode = false;
				delayKey = "photo_burstRate";
				delayStatus.setVisibility(View.VISIBLE);
				delayKeyWord = StringUtil.getString(activity,
						R.string.time_burst_capture_number);
				if (lastMode == 0) {
					lastMode = 1;
					cameraCommander.setSetting("Switch_mode", "photo");
				}
				if (cameraStatus.getBurstRate().equals("off")) {
					cameraCommander.setSetting("photo_burstRate", "3p");
				} else {
					clearDelaySettings();
				}
				return;
			case 10:
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[9]));
				pendingAction = 1;
				videoMode = true;
				delayKey = "Loop_Record";
				delayStatus.setVisibility(View.VISIBLE);
				delayKeyWord = StringUtil.getString(activity,
						R.string.setting_video_loop);
				if (lastMode == 1) {
					lastMode = 0;
					cameraCommander.setSetting("Switch_mode", "video");
				}
				if (cameraStatus.getLoopRecord().equals("off")) {
					cameraCommander.setSetting("Loop_Record", "60");
					cameraCommander.setSetting("Loop_Record", "60s");
				} else {
					clearDelaySettings();
				}
				return;

			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.title_back: // 返回
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}
			// Ends the camera session before leaving for the upload screen and finishing.
			cameraCommander.stopSession();
			intent.setClass(activity, UploadActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.setting: // 进入到设置界面
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.video_resolution_text: // 分辨率【视频和照片分辨率】选择菜单
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}

			if (videoMode) {
				resolutionKey = "video_resolution";
				resolutionType = "video_resolution";
				resolutionValue = cameraStatus.getVideoResolution();
			} else {
				resolutionKey = "photo_size";
				resolutionType = "photo_size";
				resolutionValue = cameraStatus.getPhotoSize();
			}

			// The options come back as reply type 9. The chosen value later returns through
			// onActivityResult.
			pendingAction = 2;

			cameraCommander.requestOptions(resolutionKey);
			break;
		case R.id.delay_btn: // 延时功能
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}
			pendingAction = 3;
			// Timelapse options are requested only when the video resolution contains "30P" and is
			// not SuperView. Otherwise a limit toast is shown.
			if (delayKey.equals("video_timelapse")) {
				if (cameraStatus.getVideoResolution().contains("30P")
						&& !cameraStatus.getVideoResolution().contains(
								"SuperView")) {
					cameraCommander.requestOptions(delayKey);
				} else {
					Toast.makeText(
							activity,
							StringUtil.getString(activity,
									R.string.timelapse_limit),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				cameraCommander.requestOptions(delayKey);
			}
			break;

		case R.id.image_list: // 列表显示 【进入列表显示界面】
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}
			startActivity(new Intent(activity, MovieListActivity.class));
			break;
		case R.id.start: // 视频图片拍照开关
			// 判断内存是否够
			if (!sdcardReady) {
				// Without a ready card, both paths return. The toast says no storage when
				// freeSpace is below minFreeBytes and no card otherwise.
				if (freeSpace < minFreeBytes) {
					showToast(StringUtil.getString(activity,
							R.string.no_storage));
					return;
				}
				showToast(StringUtil.getString(activity,
						R.string.no_sdcard));
				return;
			}
			// A running session with a photo pending counts as startable, so a second press during
			// a capture dispatches again instead of stopping.
			if (!recording || photoing) {
				recording = true;
				startButton.setImageResource(R.drawable.iv_video_stop);
				dispatchStart();
				return;
			}

			// Mode 7 cannot be stopped from this button. Mode 8 needs at least 30 recorded
			// seconds.
			if (modeIndex == 7) {
				Toast.makeText(
						activity,
						R.string.video_short_recording,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (modeIndex == 8 && elapsedSeconds < 30L) {
				Toast.makeText(
						activity,
						R.string.video_free_recording,
						Toast.LENGTH_LONG).show();
				return;
			}
			if (modeIndex == 2) {
				String delayStr = delayText.getText().toString().trim();
				// Reduces the delay label to whole seconds. "5s" gives 5, and "0.5s" keeps the
				// part before the dot, giving 0, so any elapsed time passes.
				int timeIndex = delayStr.indexOf(".");
				if (timeIndex > 0) {
					delayStr = delayStr.substring(0, timeIndex);
				} else if (delayStr.contains("s")) {
					delayStr = delayStr.substring(0, delayStr.length() - 1);
				}
				if (elapsedSeconds < Integer.valueOf(delayStr)) {
					Toast.makeText(
							activity,
							StringUtil.getString(activity,
									R.string.please_wait), Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
			recording = false;
			startButton.setImageResource(R.drawable.iv_video_start);
			stopRecording();
			// Because recording is now false, dispatchStart reaches the stop branch of
			// startRecording for video modes.
			dispatchStart();
			break;
		case R.id.iv_modle: // 设置图片界面【模式选择界面】
			if (recording) {
				ToastUtil.show(activity,
						StringUtil.getString(activity, R.string.recording));
				break;
			}
			// The preview is stopped before the mode picker opens. Its result comes back through
			// the SELECT_MODE resultCode.
			cameraCommander.stopPreview();
			intent = new Intent(this, SelectModeActivity.class);
			intent.putExtra("selectmode", modeIndex);
			startActivityForResult(intent, IntentKeys.SELECT_MODE);
				break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-sends the last sizes the player reported, so the resize handler recomputes the layout
		// for the new orientation.
		setSurfaceSize(surfaceWidth, surfaceHeight, visibleWidth, visibleHeight, sarNum,
				sarDen);
		// 方向改变对应的preview
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		initialize();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the player's event handler and both receivers registered in setupControls.
		super.onDestroy();
		if (libVlc != null) {
			libVlc.eventVideoPlayerActivityCreated(false);
			EventHandler.getInstance().removeHandler(vlcHandler);
		}
		unregisterReceiver(networkStateReceiver);
		unregisterReceiver(wifiStatusReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the stop dialog. The method returns false for every key without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showStopDialog();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears resumed and lets the screen sleep again.
		resumed = false;
		mainSurface.setKeepScreenOn(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a ResumeThread, then restores the UI according to the static flags. If recording
		// with a photo pending, it shows the photo overlay. If recording with recordTimeShown, it
		// shows the overlay and timer. If recording otherwise, it starts the timer and polling.
		idleCounter = 0;
		resumed = true;
		mainSurface.setKeepScreenOn(true);

		new ResumeThread(activity).start();

		if (recording) {
			if (photoing) {
				showLoading(R.string.photoing);
				recordTimeText.setVisibility(View.INVISIBLE);
			} else if (recordTimeShown) {
				showLoading(R.string.recording_time);
				recordTimeText.setVisibility(View.VISIBLE);
				startRecordTimer();
			} else {
				recordTimeText.setVisibility(View.VISIBLE);
				startRecordTimer();
				startPolling();
			}
			startButton.setImageResource(R.drawable.iv_video_stop);
		} else if (startedFromRecord) {
			// isFirstLaunch is shared, so only the first resume reads the device mode and plays
			// the stream directly. Later resumes that are not recording ask the camera to start
			// preview, which answers with reply 259 and starts playback there.
			if (ConnectActivity.isFirstLaunch) {
				ConnectActivity.isFirstLaunch = false;
				readModeFromDevice();
				libVlc.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
			}
			startPolling();
		} else {
			if (ConnectActivity.isFirstLaunch) {
				ConnectActivity.isFirstLaunch = false;
				readModeFromDevice();
				libVlc.playMRL("rtsp://" + CameraUtil.address("192.168.42.1") + "/live");
			} else {
				cameraCommander.startPreview();
			}
			startPolling();
		}

		// Applies a value chosen in SettingActivity exactly once. Text containing "P" is taken as
		// a video resolution, and otherwise text containing "M" as a photo size. The field is then
		// cleared to null.
		if (cameraStatus != null && SettingActivity.selectedOption != null) {
			if (SettingActivity.selectedOption.contains("P")) {
				cameraStatus
						.setVideoResolution(SettingActivity.selectedOption);
			} else if (SettingActivity.selectedOption.contains("M")) {
				cameraStatus
						.setPhotoSize(SettingActivity.selectedOption);
			}
			refreshMode();
			SettingActivity.selectedOption = null;
		}
		// Both threads start again on every resume.
		new RefreshThread(activity).start();
		new AppStatusThread(activity).start();
	}

	@Override
	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		surfaceHeight = height;
		surfaceWidth = width;
		visibleWidth = visible_width;
		visibleHeight = visible_height;
		sarNum = sar_num;
		sarDen = sar_den;
		resizeHandler.removeMessages(3);
		resizeHandler.sendEmptyMessage(3);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		// The surface is attached on every change. A width of 0 keeps the previous size.
		this.surfaceHolder = surfaceHolder;
		if (libVlc != null) {
			libVlc.attachSurface(surfaceHolder.getSurface(), this);
		}
		if (width > 0) {
			this.surfaceHeight = height;
			this.surfaceWidth = width;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The player stops drawing into a surface that is gone. surfaceChanged attaches it again.
		if (libVlc != null) {
			libVlc.detachSurface();
		}
	}

}
