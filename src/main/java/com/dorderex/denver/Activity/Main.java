/*
 * uiHandler is the hub. CaptureController posts mode changes, recording start and refusals to it
 * (30 to 33), and StatusListeners posts camera status events to it as 34; each path ends in
 * updateUi. File list loads and preview restarts run in submit order on a single-thread executor.
 * onCreate registers the nine status event ids, starts the video preview, the keep-alive thread
 * and a five-second status timer, and onDestroy undoes each of these. setPreviewMode changes the
 * preview mode before it starts the stream and preview, and only then turns clicks back on.
 */
package com.dorderex.denver.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.controller.CaptureController;
import com.dorderex.denver.util.PlayTimeFormat;
import com.dorderex.denver.util.IntentKeys;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.j;
import com.icatch.wificam.app.Control;
import com.icatch.wificam.app.FileOperation;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK camera's live view (connect modes 30/60): preview and status, capture and recording through
 * CaptureController, the mode picker, the newest file's thumbnail, the edit-record modes (the new clip is
 * downloaded and re-encoded for the editor), and the ways to the gallery, the settings and out.
 * currentMode: 1 still preview, 4 video preview, 7 edit-record preview, 9 time-lapse preview, 2 capturing,
 * 6 self-timer running, 5 recording, 8 edit-record recording.
 */
public class Main extends Activity {

	/**
	 * Starts at 4 to match the video preview that onCreate opens. updateUi uses it as an index
	 * into a ten-entry name table, so values run 0 to 9.
	 */
	public int currentMode = 4;
	int cameraMode;
	/**
	 * Both lastMode and videoAction get column 3 of the applyMode table.
	 */
	int lastMode;
	/**
	 * Cleared before each file list load, and set again by setPreviewMode and onResume.
	 */
	boolean clickEnabled = true;
	boolean intentLock;
	Toast captureToast;
	Toast recordingToast;
	Toast exitToast;
	CaptureController captureController;
	StatusListeners listeners = new StatusListeners();
	/** The same listeners: refresh registers one again. */
	StatusListeners settingRefresher = listeners;
	FileOperation fileControl = CameraSession.getFileOperation();
	private final Control control = CameraSession.getControl();
	List fileList = new ArrayList();
	d selectedFile;
	Bitmap thumbnail;
	ImageView thumbnailView;
	ImageView wifiSignalView;
	private TextView statusText;
	private TextView recordTimeText;
	private View recordIndicator;
	String downloadPath;
	String fileName;
	long fileSize;
	long downloadProgress;
	ExecutorService downloadExecutor;
	Future downloadFuture;
	Timer downloadTimer;
	private Timer recordingTimer;
	private final Timer statusTimer = new Timer();
	ProgressDialog progressDialog;
	int videoAction;
	String outputFile;
	String savePath;
	long videoDurationSeconds;
	float totalDuration;
	/**
	 * volatile makes a write on one thread visible to other threads without locking.
	 */
	volatile boolean ffmpegRunning;
	volatile boolean stopRequested;
	int recordingSeconds;
	boolean blinkOn;
	boolean toggleState;
	volatile boolean keepAliveRunning;
	private KeepAliveThread keepAliveThread;
	private WifiSignalReceiver wifiSignalReceiver;
	/**
	 * Single thread, so tasks run one after another in submit order, and the preview restart
	 * queued in case 31 runs only after FileListLoadRunnable has finished.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	Handler playbackHandler = new PbMessageHandler(this);

	/**
	 * Built while the activity is constructed, so messages are handled on the thread that created
	 * it and may touch views.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4: // recording seconds
				recordTimeText.setText(PlayTimeFormat.formatTime(msg.arg1));
				break;
			case 30: // CaptureController: the new mode
				// Read before currentMode is overwritten so a move out of recording can be seen: 5
				// to 4 cancels the timer and hides the dot, while 5 to 8 keeps both.
				boolean wasRecording = currentMode == 5 || currentMode == 8;
				currentMode = msg.arg1;
				if (wasRecording && currentMode != 5 && currentMode != 8) {
					recordingTimer.cancel();
					recordIndicator.setVisibility(View.INVISIBLE);
				}
				updateUi();
				break;
			case 31: // a photo or clip landed on the card: fetch the newest one
				clickEnabled = false;
				executor.submit(new FileListLoadRunnable(Main.this, currentMode));
				// it brings the live view (and the clicks) back only in modes 4 and 1; the other modes get theirs here
				executor.submit(new Runnable() {
					public void run() {
						// If the load already restarted the preview (modes 4 and 1), clickEnabled
						// is true again and nothing happens. Otherwise mode 9 gets the still
						// preview and any other mode, for example 7, gets the video preview.
						if (!clickEnabled) {
							setPreviewMode(currentMode == 9 ? j.ICH_STILL_PREVIEW_MODE : j.ICH_VIDEO_PREVIEW_MODE);
						}
					}
				});
				break;
			case 32: // recording started: its timer and blinking dot
				// The counter resets before the timer starts. RecordingTimeTask first runs after
				// one second and then every second, and BlinkTask runs at once and then every 500
				// ms. Both share one Timer, so a single cancel stops both.
				recordingSeconds = 0;
				recordTimeText.setText(PlayTimeFormat.formatTime(0));
				recordingTimer = new Timer();
				recordingTimer.schedule(new RecordingTimeTask(Main.this), 1000, 1000);
				recordingTimer.schedule(new BlinkTask(Main.this), 0, 500);
				break;
			case 33: // the camera refused
				Toast.makeText(Main.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
				break;
			case 34: // a status event from the camera
				updateUi();
				break;
			}
		}
	};

	/** The camera's status events (by id) that Main follows. */
	class StatusListeners implements com.icatch.wificam.a.c {
		private final List<Integer> ids = new ArrayList<Integer>();

		void refresh(int id) {
			// A listener is added at most once per id, so a repeated call with the same id, as
			// from onResume, is ignored.
			if (!ids.contains(id)) {
				ids.add(id);
				CameraSession.getEventManager().addEventListener(id, this);
			}
		}

		void unregister(int id) {
			// The cast makes this remove(Object) rather than remove(int index); without it an id
			// such as 17 would be taken as a list position.
			if (ids.remove((Integer) id)) {
				CameraSession.getEventManager().removeEventListener(id, this);
			}
		}

		public void a(com.icatch.wificam.a.b.c event) {
			// Hands the camera event to the UI thread as message 34, with the event's two values
			// as arg1 and arg2.
			uiHandler.obtainMessage(34, event.a(), event.b()).sendToTarget();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icatch_main);
		thumbnailView = (ImageView) findViewById(R.id.main_thumbnail);
		wifiSignalView = (ImageView) findViewById(R.id.main_wifi);
		statusText = (TextView) findViewById(R.id.main_status);
		recordTimeText = (TextView) findViewById(R.id.main_record_time);
		recordIndicator = findViewById(R.id.main_record_dot);
		findViewById(R.id.title_back).setOnClickListener(new TitleBackClickListener(this));
		findViewById(R.id.pbBtn).setOnClickListener(new PlaybackButtonClickListener(this));
		findViewById(R.id.main_settings).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.iv_modle).setOnClickListener(new ModeClickListener(this));
		findViewById(R.id.delay_capture_btn).setOnClickListener(new DelayCaptureClickListener(this));
		findViewById(R.id.video_hd_btn).setOnClickListener(new VideoHdClickListener(this));
		findViewById(R.id.main_reset).setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.main_stop).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentMode == 5 || currentMode == 8) {
					new CaptureController(Main.this, uiHandler).switchMode(4);
				}
			}
		});
		// The same nine ids are used here, in onResume and in onDestroy, which keeps registration
		// and removal in step.
		for (int id : new int[] { 17, 36, 34, 33, 82, 35, 1, 74, 81 }) {
			settingRefresher.refresh(id);
		}
		setPreviewMode(j.ICH_VIDEO_PREVIEW_MODE);
		keepAliveRunning = true;
		keepAliveThread = new KeepAliveThread(this);
		keepAliveThread.start();
		// MainRefreshTask first runs after five seconds and then every five seconds until
		// onDestroy cancels statusTimer.
		statusTimer.schedule(new MainRefreshTask(this), 5000, 5000);
		clickEnabled = false;
		executor.submit(new FileListLoadRunnable(this, currentMode));
	}

	@Override
	protected void onResume() {
		super.onResume();
		intentLock = false;
		clickEnabled = true;
		// The preview is restarted only when it is not running: modes 1 and 9 use the still
		// preview, every other mode the video preview.
		if (!control.isPreviewing()) {
			setPreviewMode(currentMode == 1 || currentMode == 9 ? j.ICH_STILL_PREVIEW_MODE : j.ICH_VIDEO_PREVIEW_MODE);
			for (int id : new int[] { 17, 36, 34, 33, 82, 35, 1, 74, 81 }) {
				settingRefresher.refresh(id);
			}
		}
		// A new receiver is made on each resume and paired with the unregister in onPause.
		wifiSignalReceiver = new WifiSignalReceiver(this);
		registerReceiver(wifiSignalReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(wifiSignalReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		keepAliveRunning = false;
		keepAliveThread.interrupt();
		statusTimer.cancel();
		for (int id : new int[] { 17, 36, 34, 33, 82, 35, 1, 74, 81 }) {
			listeners.unregister(id);
		}
		if (recordingTimer != null) {
			recordingTimer.cancel();
		}
		// shutdownNow drops queued tasks, such as a pending preview restart, and interrupts the
		// one running.
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the mode picker that carry an intent are applied; otherwise the mode
		// stays as it was.
		if (requestCode == IntentKeys.SELECT_MODE && data != null) {
			applyMode(data.getIntExtra(IntentKeys.EXTRA_MODE, currentMode));
		}
	}

	/**
	 * The mode picked in ModeActivity, in the numbering ModeClickListener sends: 5 photo, 6 self-timer,
	 * 9 time lapse, 1 burst (still modes), 4 video, 2 slow motion, 7 edit, 8 freedom (video modes).
	 */
	void applyMode(int picked) {
		// Each row holds the picked number, then currentMode, cameraMode, and the value for
		// lastMode and videoAction. For example, picking 2 (slow motion) gives currentMode 7,
		// cameraMode 5 and lastMode 0. A number not in the table leaves the fields unchanged, but
		// the preview mode is still applied.
		int[][] modes = { { 5, 1, 2, 0 }, { 6, 1, 3, 0 }, { 9, 9, 4, 0 }, { 1, 1, 5, 0 }, { 4, 4, 0, 0 }, { 2, 7, 5, 0 },
				{ 7, 7, 0, 7 }, { 8, 7, 0, 8 } };
		if (recordingTimer != null) {
			recordingTimer.cancel();
			recordIndicator.setVisibility(View.INVISIBLE);
		}
		for (int[] mode : modes) {
			if (mode[0] == picked) {
				currentMode = mode[1];
				cameraMode = mode[2];
				lastMode = mode[3];
				videoAction = mode[3];
			}
		}
		// Still preview for currentMode 1 or 9, video preview for every other value.
		control.changePreviewMode(currentMode == 1 || currentMode == 9 ? j.ICH_STILL_PREVIEW_MODE : j.ICH_VIDEO_PREVIEW_MODE);
		updateUi();
	}

	/** The status line: the mode, whether the preview runs, the camera's card. */
	void updateUi() {
		// Posted to the UI thread so callers on timer or worker threads can use it.
		runOnUiThread(new Runnable() {
			public void run() {
				// Indexed by currentMode; indexes 0 and 3 have empty names.
				String[] names = { "", "Photo", "Capturing", "", "Video", "Recording", "Self-timer", "Edit", "Recording", "Time lapse" };
				statusText.setText(names[currentMode] + (control.isPreviewing() ? " · live" : " · stopped")
						+ (control.isSdCardExist() ? "" : " · " + getString(R.string.dialog_no_sd)));
			}
		});
	}

	/** After the edit-record clip is on the card: offer to download it for the editor. */
	void refreshStatus() {
		updateUi();
		// Only a video selection gets the download offer; any other selection just refreshes the
		// status line.
		if (selectedFile != null && selectedFile.e() == com.icatch.wificam.a.b.e.ICH_TYPE_VIDEO) {
			new android.app.AlertDialog.Builder(this).setMessage(getString(R.string.main_edit_clip, selectedFile.c()))
					.setPositiveButton(R.string.gallery_download, new StartDownloadClickListener(this))
					.setNegativeButton(R.string.gallery_cancel, new NoopDialogListener(this)).create().show();
		}
	}

	boolean stopPreview() {
		return control.stopPreview();
	}

	boolean stopMediaStream() {
		return control.stopMediaStream();
	}

	void startPreview() {
		// The media stream is started before the preview, which reuses the preview mode control
		// already holds.
		control.startMediaStream();
		control.startPreview(control.getPreviewMode());
		updateUi();
	}

	void setPreviewMode(j mode) {
		control.changePreviewMode(mode);
		startPreview();
		clickEnabled = true;
	}

	void changePreviewMode(j mode) {
		setPreviewMode(mode);
	}

	void sendKeepAlive(int value) {
		control.sendKeepAlive(value);
	}

	void resetCamera() {
		control.resetCamera();
	}

	void reloadSettings() {
		// 4 is the video entry of the applyMode table, so this returns to video preview.
		applyMode(4);
	}

	void onTimerTick(int tick) {
		updateUi();
	}

	/** The recording dot: shown (0) or hidden (1). */
	void setBlinkState(int what, final int off) {
		runOnUiThread(new Runnable() {
			public void run() {
				recordIndicator.setVisibility(off == 1 ? View.INVISIBLE : View.VISIBLE);
			}
		});
	}

	void setIconState(int what, int off) {
		setBlinkState(what, off);
	}

	void sendControl(int what, int off) {
		setBlinkState(what, off);
	}

	/** A progress dialog: the download's (cancel) or the re-encoding's (stop). */
	void showProcessingDialog(int title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		// The re-encoding title gets a button that stops ffmpeg; any other title gets one that
		// cancels the download.
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.gallery_cancel),
				title == R.string.video_deal_processing ? new StopFfmpegClickListener(this) : new CancelDownloadClickListener(this));
		progressDialog.show();
	}

	/** Re-encodes the downloaded clip with ffmpeg (codec libx264 or copy) for the editor; the monitor reports. */
	void processVideo(String path, String codec) {
		try {
			// The "duration" field is multiplied by 1000; if reading or parsing it fails for any
			// reason, 1 is used instead.
			totalDuration = Float.valueOf(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(path)).getString("duration")) * 1000;
		} catch (Exception e) {
			totalDuration = 1;
		}
		// Rounded to the nearest whole number: 12400 gives 12.
		videoDurationSeconds = Math.round(totalDuration / 1000);
		outputFile = "edit_" + new File(path).getName();
		// The output sits next to the input with an "edit_" prefix, so /x/a.mp4 becomes
		// /x/edit_a.mp4. Any earlier output is deleted first.
		savePath = new File(new File(path).getParent(), outputFile).getPath();
		new File(savePath).delete();
		stopRequested = false;
		// ffmpegRunning is true only when FFmpegRun returns 0; the monitor thread is started
		// either way.
		ffmpegRunning = UtilityAdapter.FFmpegRun("0", "ffmpeg -i " + path + " -vcodec " + codec + " -acodec aac " + savePath) == 0;
		new TransTimeMonitorThread(this).start();
	}
}
