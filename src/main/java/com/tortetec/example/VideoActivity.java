/*
 * Drives the camera live view: it connects to the camera over Wi-Fi and plays the camera stream
 * through a LibVLC player drawn on a SurfaceView. It also offers recording, mode switching,
 * resolution and loop settings, and the album and menu screens. onCreate builds views, registers
 * the connectivity and signal receivers, creates the player and then calls resumeTask, which
 * either changes mode or reconnects to the stored device. Work that talks to the camera runs on
 * new threads through helper runnables, and results come back through handler, playEventHandler
 * and runOnUiThread. Fields such as cameraMode, currentMode, recording and delaySetting carry
 * state between clicks, dialog results and resumes.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.CameraConfig;
import com.tortetec.common.FileUtil;
import com.tortetec.util.WifiCameraClient;
import com.tortetec.util.WifiState;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.entity.MediaRecord;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.ModeNames;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ToastUtil;
import com.dorderex.denver.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * 视频流驱动类
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, IVideoPlayer{



	private static float PORTRAIT_RATIO = 1.037037F;
	/**
	 * adjustSurfaceSize shrinks the surface vertically by this factor through setScaleY(1/1.075),
	 * so the video is drawn at about 93% of its layout height.
	 */
	private static float SCALE_Y_RATIO = 1.075F;


	private RelativeLayout videoRootLayout;//视频窗口容器
	
	private SurfaceView mainSurfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Video dimensions, set by setSurfaceSize from the player and replaced by surfaceChanged
	 * whenever the surface reports a positive width.
	 */
	private int videoHeight;
	private int videoWidth;
	/**
	 * Offsets reported by the player, kept so onConfigurationChanged can pass them back through
	 * setSurfaceSize.
	 */
	private int topOffset;
	private int leftOffset;
	private int rightOffset;
	private int bottomOffset;
	LibVLC vlcPlayer;
	
	
	/**
	 * 上面的返回button
	 */
	private ImageView titleBackButton;

	ImageView wifiLevelIcon;//信号强度显示
	Map settingsMap= new HashMap();
	ImageView recordButton;
	private ImageView albumButton;
	private ImageView menuButton;
	private ImageView modeSwitchButton;
	RelativeLayout delayStatusLayout;
	private ImageView delayButton;
	
	SeekBar evSeekBar;
	LinearLayout evLayout;
	
	
	TextView resolutionText;
	
	
	ArrayList movieSizeValues = new ArrayList();
	/**
	 * Labels offered as the video resolution options when the resolution text is tapped in movie
	 * mode.
	 */
	ArrayList movieSizeLabels = new ArrayList();
	TextView maxRecordTimeText;
	ImageView batteryIcon;

	
	TextView recordTimeText;

	
	boolean pendingReconnect = false;
	

	/**
	 * Camera side mode: 0 selects the photo size options and the photo capture path, and 1 the
	 * movie size options and record toggle. onResume turns 2 back into 1.
	 */
	int cameraMode = 1;
	ProgressDialog progressDialog;

	

	
	WifiCameraClient wifiController;
	

	
	MediaFile mediaFile;
	boolean recording = false;

	/**
	 * Which settings dialog is open: the resolution text sets 1 and the loop button sets 2 before
	 * startActivityForResult, and onActivityResult reads it to route the chosen value.
	 */
	private int pendingAction;

	/**
	 * Elapsed recording time in seconds, formatted by updateRecordTime.
	 */
	long recordSeconds;

	boolean firstResume = true;

	ProgressDialog busyDialog;
	boolean busy = false;

	private NetworkChangeReceiver connectivityReceiver;

	private WifiSignalReceiver signalReceiver;

	/**
	 * Shooting mode chosen on the mode screen; onActivityResult stores 1, 2, 3, 7 or 8 here, and
	 * saveCaptureRecord maps it to a record type.
	 */
	int currentMode = 1;
	TextView modeText;
	
	/**
	 * 延时录影的设置值
	 */
	String delaySetting = "OFF";
	
	/**
	 * Receives the Wi-Fi events registered in onCreate and the message 3 that setSurfaceSize
	 * sends.
	 */
	Handler handler= new VideoEventHandler(this) ;
	VideoActivity activity;
	
	String streamUrl;
	String downloadUrl;

	
	public String downloadingFilePath;

	
	String fileName ;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	/** 放大模式 */
	private int scaleMode = 0;
	
	/**
	 * VLC事件处理
	 */
	private Handler playEventHandler = new PlayEventHandler(this);
	
	/**
	 * Static, so one handler is shared by every instance; startHeartbeat and onDestroy clear all
	 * of its callbacks.
	 */
	private static Handler uiHandler= new UiHandler();

	/** Waits on the calling (worker) thread. */
	void delay(long millis) {
		// Interruption is swallowed, so the sleep can end early without the caller knowing.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/** The stream plays: the loading indicator goes. */
	void updateLiveView() {
		setLoading(false);
	}

	/**
	 * Only stops playback; the player object and its registered event handler are kept.
	 */
	void releasePlayer() {
		if (vlcPlayer != null)
			vlcPlayer.stop();
	}
	
	
	
	
	

	/**
	 * Builds a fresh WifiCameraClient on each call and shows loading. The access point state picks
	 * the route: when disabled, ModeChangeRunnable runs on a thread; when enabled, the stored
	 * device MAC is connected to, or the disconnect dialog is shown if none is stored. In any
	 * other state loading stays on.
	 */
	final void resumeTask() {
		wifiController = new WifiCameraClient(this);
		Log.e("VideoActivity", "onResumeTask mode = "+cameraMode);
		
		setLoading(true);
		
		if(wifiController.getWifiApState().equals(WifiState.WIFI_AP_STATE_DISABLED)){
			new Thread(
					new ModeChangeRunnable(this))
					.start();
		
		}else if(wifiController.getWifiApState().equals(WifiState.WIFI_AP_STATE_ENABLED)){
			
			// A null device_mac means no camera has been saved yet.
			SharedPreferences sp= getSharedPreferences("device_info", Context.MODE_PRIVATE);
			String bssid= sp.getString("device_mac", null);
			
			if(bssid==null){
				runOnUiThread(new DisconnectDialogRunnable(this));
			}else{
				wifiController.connectDevice(bssid, true,
						new DeviceIpListener(this));
			}
		}
		
		
	}

	
	/**
	 * FFmpeg压缩处理
	 * @param path
	 * @param vd
	 */
	void transcodeVideo(String path, String vd) {
		// The flags are reset before FFmpeg starts, so the monitor thread sees a fresh run that
		// has not been cancelled.
		transcoding = true;
		transcodeCancelled = false;
		
		// 获取视频信息
		String ffmpegInfo = UtilityAdapter.FFmpegVideoGetInfo(path);
		try {
			// The duration is read in seconds and stored in milliseconds, so "12.5" gives 12500;
			// on a JSON error the previous value stays.
			JSONObject jsonobject = (JSONObject) new JSONTokener(ffmpegInfo).nextValue();
			durationMillis = (int)(Float.valueOf(jsonobject.getString("duration"))*1000.0);
		} catch (JSONException e) {
		}
		
		// Re-encodes with the given video codec to 640x352 at 16:9 with 96k stereo AAC at 44100
		// Hz, writing to compressPath.
		ffmpegCommand ="ffmpeg -i "+path+" -strict -2 -vcodec "
				+vd+" -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 "+compressPath;
		UtilityAdapter.FFmpegRun("0", ffmpegCommand);
		
		new TransTimeMonitorThread(this).start();
	}
	
	
	


	void setLoading(boolean flag) {

		// Posts to the UI thread, so worker threads may call it.
		runOnUiThread(
				new VideoLoadingRunnable(this,flag));
	}

	String ffmpegCommand;

	final void startHeartbeat() {

		
			
			// Each call starts another heartbeat thread, then one every 5 s (none while the screen
			// is hidden) until the screen is destroyed (a later call restarts the count).
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler.post(new Runnable() {
				public void run() {
					if (isVisibleToUser) {
						new Thread(new HeartbeatTask(VideoActivity.this)).start();
					}
					uiHandler.postDelayed(this, 5000);
				}
			});
		
	}

	
	String batteryLevel, maxRecordTime, freeCaptureNum, cameraInfoText;
	boolean connected, connectionFailShown, controlsHidden;
	View controlsBar;
	



	int durationMillis;

	
	boolean transcoding;
	boolean transcodeCancelled;
	/**
	 * Built once per instance from the current time, so every transcode run by this activity
	 * writes to the same file.
	 */
	String compressPath = CameraApplication.compressionDir+"/compress"+System.currentTimeMillis()+CameraApplication.mp4Suffix;
	


	private void showEditConfirm(MediaFile mediaFile) {

		new AlertDialog.Builder(activity)
				.setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_start_edit)
				.setPositiveButton(
						R.string.setting_yes,
						new StopAndPlayListener(VideoActivity.this,mediaFile))
				.setNegativeButton(R.string.setting_no,
						new ModeResetListener(VideoActivity.this)).create()
				.show();
	}

	void setControlsClickable(boolean flag) {
		// Sets the five main controls together; the delay button and resolution text are left as
		// they are.
		recordButton.setClickable(flag);
		albumButton.setClickable(flag);
		modeSwitchButton.setClickable(flag);
		evSeekBar.setClickable(flag);
		menuButton.setClickable(flag);
	}
	
	private void initViews() {

		titleBackButton= (ImageView)findViewById(R.id.title_back);
		wifiLevelIcon = (ImageView) findViewById(R.id.wifi_level);

		modeSwitchButton = (ImageView) findViewById(R.id.button_mode_switch);
		evLayout = (LinearLayout) findViewById(R.id.ev_ll);
		evSeekBar = (SeekBar) findViewById(R.id.seekBar_MovieEV);
		evLayout.setVisibility(View.INVISIBLE);
		
		menuButton = (ImageView) findViewById(R.id.button_menu);
		resolutionText = (TextView) findViewById(R.id.textView_top_resolution);
		maxRecordTimeText = (TextView) findViewById(R.id.textView_top_max_record_time);
		batteryIcon = (ImageView) findViewById(R.id.imageView_battery);

		recordButton = (ImageView) findViewById(R.id.button_record);
		albumButton = (ImageView) findViewById(R.id.button_album);
		
		recordTimeText = (TextView)findViewById(R.id.record_time);
		delayStatusLayout= (RelativeLayout)findViewById(R.id.delay_status);
		delayButton = (ImageView)findViewById(R.id.delay_btn);
		delayText = (TextView)findViewById(R.id.delay_text);
		controlsBar = findViewById(R.id.controls_bar);
		modeText = (TextView)findViewById(R.id.current_modle);

		// The first mode label matches the initial currentMode of 1, since labels are MODES[mode -
		// 1].
		modeText.setText(ModeNames.getModeName(activity,
				ModeNames.MODES[0]));
		titleBackButton.setOnClickListener(this);
		modeSwitchButton.setOnClickListener(this);

		menuButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		delayButton.setOnClickListener(this);
		resolutionText.setOnClickListener(this);
		evSeekBar.setOnSeekBarChangeListener(new MovieEvSeekListener(
				VideoActivity.this));
	}

	TextView delayText;
	
	
	/**
	 * 模式切换
	 * @param mode
	 */
	private void switchMode(int mode) {
		// cameraMode changes at once, before ModeChangeTask runs on its own thread.
		cameraMode = mode;
		new Thread(new ModeChangeTask(VideoActivity.this, mode))
				.start();

	}


	final void showConnectionFail(boolean flag) {

		runOnUiThread(new ConnectionFailRunnable(this,flag));
	}

	private void registerReceivers() {

		connectivityReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, filter);
		// Called once directly with a null intent, so the current network state is handled without
		// waiting for a broadcast.
		connectivityReceiver.onReceive(VideoActivity.this, null);

		IntentFilter mFilter = new IntentFilter(
				"android.net.wifi.RSSI_CHANGED");
		signalReceiver = new WifiSignalReceiver(this);
		registerReceiver(signalReceiver, mFilter);
	}


	final void showRecordingState() {

		runOnUiThread(new RecordingUiUpdater(this));
	}

	private void initPlayer() {
		videoRootLayout= (RelativeLayout)this.findViewById(R.id.video_root);
		
		mainSurfaceView = (SurfaceView) findViewById(R.id.main_surface);
		try {
			vlcPlayer = org.videolan.a.a.b.a();
		} catch (LibVlcException e) {
			e.printStackTrace();
		}
		surfaceHolder = mainSurfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		surfaceHolder.addCallback(this);
		// Caches 500 ms of network data, closes audio output, and sets the rate and hardware
		// acceleration before any stream is played.
		vlcPlayer.setNetworkCaching(500);
		vlcPlayer.closeAout();
		vlcPlayer.setRate(2.4f);
		vlcPlayer.setHardwareAcceleration(-1);

		vlcPlayer.eventVideoPlayerActivityCreated(true);
		EventHandler em = EventHandler.getInstance();
		// playEventHandler is added to the shared EventHandler here and removed only in onDestroy.
		em.addHandler(playEventHandler);
		mainSurfaceView.setOnTouchListener(new VideoTouchListener(this));
	}


	final void adjustSurfaceSize() {

		int surfaceWidth = getWindowManager().getDefaultDisplay().getWidth();
		int surfaceHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Adjust the size of the video
		// so it fits on the screen
		double ar = (double) videoWidth / videoHeight;
		double sar = (double) surfaceWidth / surfaceHeight;
		
		switch (scaleMode) {
		case 0:
			// best fit
			if (sar < ar) {
				surfaceHeight = (int) (surfaceWidth / ar);
			} else {
				surfaceWidth = (int) (ar * surfaceHeight);
			}
			break;
		case 1:
			// fit horizontal
			surfaceHeight = (int) (surfaceWidth / ar);
			break;
		case 2:
			// fit vertical
			surfaceWidth = (int) (ar * surfaceHeight);
			break;
		case 4:
			// 16:9
			if (sar < 16.0 / 9.0) {
				surfaceHeight = (int) (surfaceWidth / (16.0 / 9.0));
			} else {
				surfaceWidth = (int) ((16.0 / 9.0) * surfaceHeight);
			}
			break;
		case 5:
			// 4:3
			if (sar < 4.0 / 3.0) {
				surfaceHeight = (int) (surfaceWidth / (4.0 / 3.0));
			} else {
				surfaceWidth = (int) ((4.0 / 3.0) * surfaceHeight);
			}
			break;
		case 6:
			// original size
			surfaceHeight = videoHeight;
			surfaceWidth = videoWidth;
			break;
		default:
			break;
		}

		// The vertical scale and fixed buffer size apply in every mode; the buffer keeps the
		// video's own size while the layout params set the displayed size.
		mainSurfaceView.setScaleY(1/SCALE_Y_RATIO);
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		ViewGroup.LayoutParams lp = mainSurfaceView.getLayoutParams();
		lp.width = surfaceWidth;
		lp.height = surfaceHeight;
		mainSurfaceView.setLayoutParams(lp);
		mainSurfaceView.invalidate();
	}



	@Override
	public void setSurfaceSize(int width, int height, int topOffset,
			int leftOffset, int rightOffset, int bottomOffset) {
		videoHeight= height;
		videoWidth= width;
		this.topOffset= topOffset;
		this.leftOffset= leftOffset;
		this.rightOffset= rightOffset;
		this.bottomOffset= bottomOffset;

		// Removing a pending message 3 before sending it merges a burst of size changes into one
		// message.
		handler.removeMessages(3);
		handler.sendEmptyMessage(3);
	
	}

	private String getCurrentTime() {

		return dateFormat.format(new Date());
	}

	private void saveCaptureRecord() {

		if (CameraApplication.saveHistory) {
			int modetype = 0;
			int currentmode = currentMode;

			try {
				// Mode 1 maps to 101, 2 to 203, and 7 or 8 to 204; any other mode records type 0.
				switch (currentmode) {

				case 1:
					modetype = 101;
					break;
				case 2:
					modetype = 203;
					break;
				case 7:
				case 8:
					modetype = 204;
					break;
				default:
					break;
				}

				MediaRecord mediaRecord = new MediaRecord();
				mediaRecord.setTime(getCurrentTime());
				mediaRecord.setType(modetype);
				mediaRecord.setResolution(resolutionText.getText().toString());
				mediaRecord.setCameraName(CameraApplication.cameraName);
				// Appends to the shared camera info records, creating the list if there is none;
				// any exception is only printed, so the capture goes on.
				List arraylist = ConnectActivity.cameraInfo.getRecords();
				if (arraylist == null) {
					arraylist = new ArrayList();
				}
				arraylist.add(mediaRecord);
				ConnectActivity.cameraInfo.setRecords(arraylist);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void updateRecordTime() {

		// Splits the seconds into hours, minutes and seconds, each padded to two digits: 3725
		// gives 01:02:05, and 100 or more hours print in full. setText needs the UI thread.
		int hourw = (int) (recordSeconds / 3600L);
		int minw = (int) ((recordSeconds % 3600L) / 60L);
		int secsw = (int) ((recordSeconds % 3600L) % 60L);

		String hr = hourw + "";
		String min = minw + "";
		String sec = secsw + "";

		if (hourw < 10)
			hr = "0" + hr;
		if (minw < 10)
			min = "0" + min;
		if (secsw < 10)
			sec = "0" + sec;

		String timestamp = hr + ":" + min + ":" + sec;

		recordTimeText.setText(timestamp);
	}

	private void showExitDialog() {

		// OK is handled by UploadNavListener and Cancel by NoOpClickListener.
		new AlertDialog.Builder(activity)
				.setMessage(
						StringUtil.getString(activity,
								R.string.stop_camera_connect))
				.setPositiveButton(
						StringUtil.getString(activity, R.string.ok),
						new UploadNavListener(VideoActivity.this))
				.setNegativeButton(
						StringUtil.getString(activity,
								R.string.cancel),
						new NoOpClickListener(VideoActivity.this)).create()
				.show();
	}

	public void showProgressDialog(int titleres) {

		// A new dialog is built on each call and stored in busyDialog.
		busyDialog = new ProgressDialog(this);
		busyDialog.setCancelable(false);
		busyDialog.setTitle(titleres);
		// The title picks the style: deleting shows a spinner; a single download or video
		// processing shows a 0 to 100 bar, and processing also adds a cancel button wired to
		// FFmpegKillListener. Any other title keeps the default style.
		if (titleres == R.string.dialog_deleting)
			busyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		else if (titleres == R.string.dialog_downloading_single) {

			busyDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			busyDialog.setProgress(0);
			busyDialog.setMax(100);
		} else if (titleres == R.string.video_deal_processing) {
			busyDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			busyDialog.setProgress(0);
			busyDialog.setMax(100);
			busyDialog.setButton(getResources().getString(R.string.gallery_cancel), new FFmpegKillListener(VideoActivity.this));
		}
		busyDialog.show();
	}
	
	

	public void startDownload(MediaFile mediaFile){
		this.fileName= mediaFile.getName();
		// The target path is the download directory plus the file name, stored in the public field
		// before VideoDownloadTask starts.
		downloadingFilePath= FileUtil.downloadPath+"/"+fileName;
		Log.e("", "startDownload downloadingFilename = "+downloadingFilePath+",fileName = "+fileName);
		new VideoDownloadTask(VideoActivity.this).execute(new String[]{mediaFile.getUrl(),mediaFile.getName()});
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {

		super.onActivityResult(requestCode, resultCode, arg2);
		// A settings result is routed by pendingAction: 1 sets the photo size when cameraMode is 0
		// and the movie size otherwise, and 2 stores the loop value and sends it. The list
		// position defaults to 0 if it is missing.
		if (resultCode == IntentKeys.RESULT_SETTING) {

			String result = arg2.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);
			int dialogPosition = arg2.getIntExtra(IntentKeys.EXTRA_POSITION, 0);
			setLoading(true);

			if (pendingAction == 1) {

				if (cameraMode == 0) {
					new Thread(
							new CaptureSizeRunnable(this,dialogPosition,result)).start();
				} else {
					new Thread(
							new MovieRecordSizeRunnable(this,result,dialogPosition)).start();

				}
			} else if (pendingAction == 2) {

				delaySetting = result;
				new Thread(
						new CyclicRecRunnable(this,dialogPosition))
						.start();
			}
		}
		
		// Modes 1, 7 and 8 hide the delay status and turn loop recording off if it is on. Mode 3
		// only relabels. Mode 10 shows the delay status and turns loop recording on if it is off.
		// Unknown types leave currentMode unchanged.
		if (resultCode == IntentKeys.SELECT_MODE) {

			int type = arg2.getIntExtra(IntentKeys.EXTRA_MODE, 0);
			switch (type) {
			case 1:
			case 7:
			case 8:
				currentMode = type;

				// Labels use MODES[mode - 1], so mode 7 shows MODES[6].
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[currentMode - 1]));
				delayStatusLayout.setVisibility(View.GONE);

				if (!(delaySetting.equals("OFF")||
						delaySetting.equals("off"))) {

					setLoading(true);
					delaySetting = (String) CameraConfig.videoLoopOptions
							.get(0);
					new Thread(
							new CyclicRecZeroRunnable(this))
							.start();
				}
				break;
				
			case 3:
				currentMode = 3;
				modeText.setText(ModeNames.getModeName(activity,
						ModeNames.MODES[2]));
				delayStatusLayout.setVisibility(View.GONE);
				
				break;

				case 10:
					// Mode 10 is stored as currentMode 2, so the later checks and
					// saveCaptureRecord treat it as mode 2 while it is labelled with MODES[9].
					currentMode = 2;
					modeText.setText(ModeNames.getModeName(activity,
							ModeNames.MODES[9]));
					delayStatusLayout.setVisibility(View.VISIBLE);

				
				if (!(delaySetting.equals("OFF")||
						delaySetting.equals("off"))) {

				} else {
					
					setLoading(true);
					delaySetting = (String) CameraConfig.videoLoopOptions
							.get(1);
					new Thread(
							new CyclicRecOneRunnable(this))
							.start();
				}
				
				break;
			default:
				break;

			}
			Log.e("", "changeMode modeType = "+currentMode);

			// Then the camera side is brought in line: photo mode 3 while in movie mode switches
			// to 0, a video mode while in photo mode switches to 1, and otherwise the stream
			// restarts if it has stopped.
			if (currentMode == 3 && cameraMode == 1) {
				setLoading(true);
				switchMode(0);
				
			} else if ((currentMode == 1 || currentMode == 2 || currentMode == 7 || currentMode == 8) && cameraMode == 0) {
				setLoading(true);
				switchMode(1);
			} else if(!vlcPlayer.isPlaying()){
				vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
			}
		}
		
		
	}



	@Override
	public void onClick(View v) {

		Intent intent= new Intent();
		
		switch(v.getId()){
		case R.id.title_back:
			// Back is refused while recording; otherwise the upload screen opens and this one
			// finishes.
			if (recording)
				ToastUtil.show(
						activity,
						StringUtil.getString(
								activity,
								R.string.recording));
			else {
				intent.setClass(activity, UploadActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.delay_btn:
			
			// pendingAction must be set before the dialog opens, because onActivityResult reads
			// it; both settings dialogs use request code 1.
			pendingAction = 2;
			Intent intentb = new Intent(activity,
					DialogActivity.class);
			intentb.putExtra(
					IntentKeys.EXTRA_TITLE,
					StringUtil.getString(
							activity,
							R.string.setting_video_loop));
			intentb.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, delaySetting);
			intentb.putExtra(IntentKeys.EXTRA_OPTIONS, CameraConfig.videoLoopOptions);
			startActivityForResult(intentb, 1);

			break;
		case R.id.button_menu:
			if (!recording) {

				Intent intentc = new Intent();
				intentc.setClass(this, MenuActivity.class);
				// The menu receives the player's current network caching value.
				intentc.putExtra("networkCaching", vlcPlayer.getNetworkCaching());
				startActivity(intentc);
			} else
				Toast.makeText(
						activity,
						FileUtil.getString(
								activity,
								R.string.recording_msg2), Toast.LENGTH_SHORT).show();

			break;
		case R.id.textView_top_resolution:

			pendingAction = 1;

			Intent intentd = new Intent(activity,
					DialogActivity.class);
			if (cameraMode == 0) {

				intentd.putExtra(
						IntentKeys.EXTRA_TITLE,
						StringUtil.getString(
								activity,
								R.string.photo_size));

				intentd.putExtra(
						IntentKeys.EXTRA_CURRENT_VALUE,
						resolutionText.getText()
								.toString());
				intentd.putExtra(IntentKeys.EXTRA_OPTIONS,
						CameraConfig.photoSizes);
			} else {

				intentd.putExtra(
						IntentKeys.EXTRA_TITLE,
						StringUtil.getString(
								activity,
								R.string.video_resolution));

				intentd.putExtra(
						IntentKeys.EXTRA_CURRENT_VALUE,
						resolutionText.getText()
								.toString());
				intentd.putExtra(IntentKeys.EXTRA_OPTIONS,
						movieSizeLabels);
			}
			startActivityForResult(intentd, 1);
			break;
		case R.id.button_album:

			if(!recording){
				Intent intenth = new Intent(
						this, FileListActivity.class);
				startActivity(intenth);
			} else
				Toast.makeText(
						activity,
						FileUtil.getString(
								activity,
								R.string.recording_msg3), Toast.LENGTH_SHORT).show();
			break;
		case R.id.button_record:
			// The capture is logged before the camera call; movie mode toggles recording and photo
			// mode runs LoadCameraInfoRunnable.
			setLoading(true);

			saveCaptureRecord();

			if (cameraMode==1) {
				new Thread(
						new RecordToggleRunnable(this))
						.start();

			} else {
				new Thread(
						new LoadCameraInfoRunnable(this))
						.start();

			}
			break;
		case R.id.button_mode_switch:

			if (recording)
				ToastUtil.show(
						activity,
						StringUtil.getString(
								activity,
								R.string.recording));
			else {
				// In photo mode the mode screen opens with mode 3 preselected.
				if (cameraMode == 0)
					currentMode = 3;
				Intent intenti = new Intent(
						this, SelectModeActivity.class);
				intenti.putExtra("selectmode",
						currentMode);
				startActivityForResult(intenti,
						IntentKeys.SELECT_MODE);
			}
			break;
		default:
			break;
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes the stored video size back in, so the surface is laid out again for the new
		// configuration.
		setSurfaceSize(videoWidth, videoHeight, topOffset, 
				leftOffset, rightOffset, bottomOffset);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		
		// Must be set before initViews, which passes activity to ModeNames.getModeName.
		activity=this;
		CameraApplication.getInstance().addActivity(this);
		progressDialog= new ProgressDialog(this);
		initWindow();

		initViews();
		registerReceivers();
		initPlayer();
		
		FileUtil.init();
		new CameraConfig();
		// The listener is set before resumeTask so that connection events reach
		// handler.
		NVTKitModel.setWifiEventListener(handler);
		try {
			// Failures in resumeTask are only logged, so the screen still opens.
			resumeTask();
		} catch (Exception e) {

			e.printStackTrace();
			Log.e("", "======1"+ e.getMessage());
		}
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(signalReceiver);
		// Clearing uiHandler ends the heartbeat loop; since it is static, this also clears
		// callbacks posted by any other instance.
		uiHandler.removeCallbacksAndMessages(null);
		
		//remember to check if vlcPlayer is created
		if(vlcPlayer!=null){
			vlcPlayer.eventVideoPlayerActivityCreated(false);
			EventHandler em = EventHandler.getInstance();
			em.removeHandler(playEventHandler);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog. Every key returns false and super.onKeyDown is never called.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			showExitDialog();
			return false;
		}
		return false;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// With this false, the heartbeat loop skips starting threads; the stream stops here and is
		// restarted in onResume.
		isVisibleToUser= false;
		
		mainSurfaceView.setKeepScreenOn(false);
		if(vlcPlayer!=null)
			vlcPlayer.stop();
	}
	
	private boolean isVisibleToUser;

	@Override
	protected void onResume() {
		
		super.onResume();
		isVisibleToUser= true;
		
		mainSurfaceView.setKeepScreenOn(true);
		
		//delayed operations here
		if (ConnectActivity.isFirstLaunch) {

			ConnectActivity.isFirstLaunch = false;
		} else if (FileListActivity.fromFileList || cameraMode == 2) {

			if (FileListActivity.fromFileList) {
				if(cameraMode == 0){
					cameraMode= 1;
					currentMode= 1;
					modeText.setText(ModeNames.getModeName(activity,
							ModeNames.MODES[0]));
				}
			}
			if(cameraMode == 2){
				cameraMode= 1;
			}
			FileListActivity.fromFileList = false;
			try {
				resumeTask();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("", "======1"+e.getMessage());
			}
		} else {

			// Movie mode plays the RTSP stream only when it is not already playing; other modes
			// always play the HTTP stream.
			if (cameraMode == 1) {

				if (!vlcPlayer.isPlaying()) {
					vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
				}
			} else {

				if(vlcPlayer!=null)
					vlcPlayer.playMRL(FileUtil.stream("http://192.168.1.254:8192"));
			}
			if(MenuActivity.active){
				MenuActivity.active=false;
				startHeartbeat();
			}

		}
		
	}

	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		surfaceHolder= holder;
		// The player is attached again on every surface change.
		if(vlcPlayer!=null)
			vlcPlayer.attachSurface(holder.getSurface(), this);
		
			
		// A zero width leaves the stored video size as it was.
		if (w > 0) {
			videoHeight=h;
			videoWidth=w;
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaching keeps the player from drawing to a surface that has been destroyed.
		if(vlcPlayer!=null)
			vlcPlayer.detachSurface();
	}

}
