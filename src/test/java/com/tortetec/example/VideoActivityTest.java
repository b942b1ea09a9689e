/*
 * Tests VideoActivity, the live view of the HTTP camera, against HttpCamera with a fresh card from
 * HttpCameraRule. start() builds the screen and waits until the remaining time shows as hh:mm:ss.
 * The controller is kept so the @After method can pause the screen. Tests click views and hand
 * back results with pick(). They set the system property camera.kind to "json" to bring up the
 * connection failure dialog. Then they read the camera's fields, the card and the started intents.
 */
package com.tortetec.example;

import static com.tortetec.example.HttpCameraRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import camera.standin.CameraCard;
import camera.standin.HttpCamera;

import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.entity.CameraInfo;
import com.dorderex.denver.entity.MediaFile;
import com.tortetec.common.FileUtil;
import com.dorderex.denver.util.IntentKeys;
import com.tortetec.nvtkit.NVTKitModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The live view of the HTTP-command camera, started as ConnectActivity starts it, on the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Rule
	public HttpCameraRule rule = new HttpCameraRule();

	/**
	 * Null until a test calls start(); afterwards it holds the last screen built, which pause()
	 * stops.
	 */
	private ActivityController<VideoActivity> controller;

	/** The screen leaves the foreground (its heartbeat stops) and the last pass ends before the camera goes. */
	@After
	public void pause() throws Exception {
		// A screen that is already finishing is not paused again.
		if (controller != null && !controller.get().isFinishing()) {
			controller.pause();
		}
		Thread.sleep(300);
	}

	private VideoActivity start() throws Exception {
		org.videolan.a.a.b.a().stop(); // the player is shared: an earlier screen's stream ends
		controller = Robolectric.buildActivity(VideoActivity.class, new Intent()).setup();
		final VideoActivity video = controller.get();
		// The first status pass fills the remaining time as hh:mm:ss, so a match means that pass
		// has completed.
		waitFor(() -> video.maxRecordTimeText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
		return video;
	}

	private static String mrl(VideoActivity video) {
		// mrl is read by reflection from the player; it holds the stream address being played.
		return ReflectionHelpers.getField(video.vlcPlayer, "mrl");
	}

	private static int icon(ImageView view) {
		// Icons are compared by the resource id each drawable was created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void record(final VideoActivity video, final boolean on) throws Exception {
		video.findViewById(R.id.button_record).performClick();
		// The wait ends only when both the screen and the camera agree, which covers the click's
		// round trip.
		waitFor(() -> video.recording == on && rule.camera.recording == on);
	}

	private void pick(VideoActivity video, int requestView, int resultCode, Intent data) {
		video.findViewById(requestView).performClick();
		// The started intent is answered at once with the given result code and data, as the
		// picker or list screen would answer it.
		shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), resultCode, data);
	}

	@Test
	public void liveViewAndStatusPoll() throws Exception {
		// Preset before start(): 2002 set to 3 shows "WVGA 30FPS", and 2003 set to 1 shows "1MIN".
		rule.camera.settings.put("2002", "3");
		rule.camera.settings.put("2003", "1");
		VideoActivity video = start();
		assertTrue(rule.received("cmd=3001&par=1"));
		assertEquals("rtsp://127.0.0.1/xxx.mov", mrl(video));
		assertEquals(View.INVISIBLE, video.findViewById(R.id.video_loading).getVisibility());
		assertEquals("WVGA 30FPS", video.resolutionText.getText().toString());
		assertEquals("1MIN", video.delayText.getText().toString());
		// Free space divided by 1,000,000 gives seconds. For example, 3,600,000,000 gives 3600,
		// shown as 01:00:00 (3600/3600 = 1, 3600/60%60 = 0, 3600%60 = 0).
		long seconds = (HttpCamera.CAPACITY - CameraCard.get().used()) / 1000000;
		assertEquals(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60), video.maxRecordTimeText.getText().toString());
		assertEquals(R.drawable.iv_video_start, icon(video.recordButton));
	}

	@Test
	public void batteryCodesToIcons() throws Exception {
		final VideoActivity video = start();
		// icons[code] is the icon for that battery code: 0 gives battery_3_nor, 1 and 2 give
		// battery_2_nor, 3 gives battery_0_nor, 4 gives battery_1_nor and 5 gives charging.
		int[] icons = { R.drawable.battery_3_nor, R.drawable.battery_2_nor, R.drawable.battery_2_nor, R.drawable.battery_0_nor,
				R.drawable.battery_1_nor, R.drawable.battery_charging };
		for (int code = 5; code >= 0; code--) {
			rule.camera.battery = String.valueOf(code);
			// Each code is applied by calling startHeartbeat directly and then waiting for the
			// icon to change.
			video.startHeartbeat();
			final int expected = icons[code];
			waitFor(() -> icon(video.batteryIcon) == expected);
		}
		// Once all six codes have run, the latest toast must be the low-power one.
		assertEquals(video.getString(R.string.low_power), toast());
	}

	@Test
	public void connectionFailDialog() throws Exception {
		final VideoActivity video = start();
		// With camera.kind set to "json", the next status pass fails and the progress dialog
		// appears. The kind is set back before the dialog is answered.
		System.setProperty("camera.kind", "json");
		video.startHeartbeat();
		waitFor(() -> video.progressDialog.isShowing());
		System.setProperty("camera.kind", "http");
		// The received list is cleared so the wait below sees only queries sent after the negative
		// button, including a fresh cmd=3001&par=1.
		rule.camera.received.clear();
		video.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !video.progressDialog.isShowing() && rule.received("cmd=3001&par=1"));
		System.setProperty("camera.kind", "json");
		video.startHeartbeat();
		waitFor(() -> video.progressDialog.isShowing());
		// The positive button of the failure dialog leads to LocalFileActivity.
		video.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LocalFileActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cameraSilentMidPassGivesConnectionFail() throws Exception {
		final VideoActivity video = start();
		// From the 3014 query on, the camera stays silent. The wait for camera.kind to be cleared
		// marks the point where that happened.
		rule.camera.silentAfter = "3014";
		video.startHeartbeat();
		waitFor(() -> System.getProperty("camera.kind") == null);
		Thread.sleep(1000); // the pass's 2009 and 1003 go unanswered
		// Advancing the main looper by five seconds runs the delayed work that follows the
		// unanswered requests, which ends in the "Connection Fail!!!" message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> video.progressDialog.isShowing());
		assertEquals("Connection Fail!!!", shadowOf(video.progressDialog).getMessage().toString());
	}

	@Test
	public void statusPollGoesOnAfterAPause() throws Exception {
		final VideoActivity video = start();
		// The screen is paused across seven seconds of looper time and then resumed. The json
		// failure after the resume shows that the poll started again.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		controller.resume();
		System.setProperty("camera.kind", "json");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> video.progressDialog.isShowing());
	}

	@Test
	public void recordStartStopWithTimer() throws Exception {
		final VideoActivity video = start();
		// Clips are counted first, so exactly one new clip must appear after the stop.
		int clips = CameraCard.get().files("mp4").size();
		record(video, true);
		// The timer must tick to 00:00:01 while recording.
		waitFor(() -> video.recordTimeText.getText().toString().equals("00:00:01"));
		assertEquals(R.drawable.iv_video_stop, icon(video.recordButton));
		record(video, false);
		assertEquals(clips + 1, CameraCard.get().files("mp4").size());
	}

	@Test
	public void shortClipIsStoppedByTheTimerThenOpensInTheEditorUnlessCancelled() throws Exception {
		final VideoActivity video = start();
		// In mode 7, a second press on record while recording is refused with the short recording
		// toast, and recording goes on.
		pick(video, R.id.button_mode_switch, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, 7));
		record(video, true);
		video.findViewById(R.id.button_record).performClick();
		waitFor(() -> video.getString(R.string.video_short_recording).equals(toast()));
		assertTrue(video.recording);
		// the first clip's re-encoding is cancelled: no editor, the live view comes back
		video.recordSeconds = 10;
		final String processing = video.getString(R.string.video_deal_processing);
		waitFor(() -> video.busyDialog != null && video.busyDialog.isShowing() && processing.equals(shadowOf(video.busyDialog).getTitle()));
		// On the processing dialog, the positive button is the one that cancels; afterwards the
		// camera must be back in mode 1.
		video.busyDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !video.busyDialog.isShowing() && rule.camera.mode == 1);
		// The sleep and the idle give any late step time to start an activity, so the null check
		// below has meaning.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(video).peekNextStartedActivity());
		// a later clip is re-encoded and opens in the editor
		record(video, true);
		// The same jump to 10 seconds, this time left to run until the editor opens.
		video.recordSeconds = 10;
		waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
		Intent editor = shadowOf(video).getNextStartedActivity();
		assertEquals(MediaPreviewActivity.class.getName(), editor.getComponent().getClassName());
		// the newest clip (the one just recorded) was downloaded and re-encoded
		File newest = CameraCard.get().files("mp4").get(CameraCard.get().files("mp4").size() - 1);
		assertEquals(newest.getName(), editor.getStringExtra("file_name"));
		// The path extra names a local re-encoded file, which must not be empty.
		assertTrue(new File(editor.getStringExtra("path")).length() > 0);
	}

	@Test
	public void freeClipStopsOnlyAfter30Seconds() throws Exception {
		final VideoActivity video = start();
		// In mode 8, a stop press before 30 seconds only shows the free recording toast while the
		// camera keeps recording. At 30 seconds the same press stops it.
		pick(video, R.id.button_mode_switch, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, 8));
		record(video, true);
		video.findViewById(R.id.button_record).performClick();
		waitFor(() -> video.getString(R.string.video_free_recording).equals(toast()));
		assertTrue(rule.camera.recording);
		video.recordSeconds = 30;
		record(video, false);
	}

	@Test
	public void photoModeTakesAPhotoAndSetsItsSize() throws Exception {
		final VideoActivity video = start();
		pick(video, R.id.button_mode_switch, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, 3));
		// Switching to photo mode puts the camera in mode 0 and moves the stream to an http
		// address.
		waitFor(() -> rule.camera.mode == 0 && "http://127.0.0.1:8192".equals(mrl(video)));
		int photos = CameraCard.get().files("jpg").size();
		video.findViewById(R.id.button_record).performClick();
		waitFor(() -> CameraCard.get().files("jpg").size() == photos + 1);
		// In photo mode the counter shows the remaining shots: free space divided by 500,000, so
		// 5,000,000 free gives "10".
		final String shots = String.valueOf((HttpCamera.CAPACITY - CameraCard.get().used()) / 500000);
		waitFor(() -> shots.equals(video.maxRecordTimeText.getText().toString()));
		// The result carries a label and a position; position 3 is stored as "3" under 1002, and
		// the label is shown as given.
		pick(video, R.id.textView_top_resolution, IntentKeys.RESULT_SETTING, new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "5M").putExtra(IntentKeys.EXTRA_POSITION, 3));
		waitFor(() -> "3".equals(rule.camera.settings.get("1002")) && "5M".equals(video.resolutionText.getText().toString()));
	}

	@Test
	public void modePickerLoopOnAndOff() throws Exception {
		SelectModeActivity picker = Robolectric.buildActivity(SelectModeActivity.class, new Intent().putExtra("selectmode", 1)).setup().get();
		picker.findViewById(R.id.loop_iv).performClick();
		// The loop icon returns SELECT_MODE with mode 10. That intent is then handed to the live
		// view unchanged.
		assertEquals(IntentKeys.SELECT_MODE, shadowOf(picker).getResultCode());
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals(10, chosen.getIntExtra(IntentKeys.EXTRA_MODE, 0));
		final VideoActivity video = start();
		pick(video, R.id.button_mode_switch, IntentKeys.SELECT_MODE, chosen);
		waitFor(() -> "1".equals(rule.camera.settings.get("2003")));
		// Mode 10 stores "1" under 2003 and shows the delay layout; mode 1 stores "0" and hides
		// it.
		assertEquals(View.VISIBLE, video.delayStatusLayout.getVisibility());
		pick(video, R.id.button_mode_switch, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, 1));
		waitFor(() -> "0".equals(rule.camera.settings.get("2003")));
		assertEquals(View.GONE, video.delayStatusLayout.getVisibility());
	}

	@Test
	public void modePickerRefusedWhileRecording() throws Exception {
		final VideoActivity video = start();
		video.findViewById(R.id.button_mode_switch).performClick();
		Intent picker = shadowOf(video).getNextStartedActivity();
		assertEquals(SelectModeActivity.class.getName(), picker.getComponent().getClassName());
		// Before recording, the mode button starts the picker with selectmode 1.
		assertEquals(1, picker.getIntExtra("selectmode", 0));
		record(video, true);
		// While recording, the mode, menu and album buttons start nothing, and the latest toast is
		// recording_msg3.
		video.findViewById(R.id.button_mode_switch).performClick();
		video.findViewById(R.id.button_menu).performClick();
		video.findViewById(R.id.button_album).performClick();
		assertNull(shadowOf(video).getNextStartedActivity());
		assertEquals(video.getString(R.string.recording_msg3), toast());
	}

	@Test
	public void resolutionAndLoopThroughTheListScreen() throws Exception {
		final VideoActivity video = start();
		video.findViewById(R.id.textView_top_resolution).performClick();
		Intent asked = shadowOf(video).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), asked.getComponent().getClassName());
		// The list screen receives the same labels the live view built in movieSizeLabels.
		assertEquals(video.movieSizeLabels, asked.getSerializableExtra(IntentKeys.EXTRA_OPTIONS));
		// Position 2 is stored as "3" under 2002, and the label is shown as given. Below, position
		// 1 is stored as "1".
		shadowOf(video).receiveResult(asked, IntentKeys.RESULT_SETTING,
				new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "WVGA 30FPS").putExtra(IntentKeys.EXTRA_POSITION, 2));
		waitFor(() -> "3".equals(rule.camera.settings.get("2002")) && "WVGA 30FPS".equals(video.resolutionText.getText().toString()));
		pick(video, R.id.textView_top_resolution, IntentKeys.RESULT_SETTING,
				new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "720P@60FPS").putExtra(IntentKeys.EXTRA_POSITION, 1));
		waitFor(() -> "1".equals(rule.camera.settings.get("2002")));
		// The delay button's position 2 is stored as "2" under 2003, and "3MIN" is shown.
		pick(video, R.id.delay_btn, IntentKeys.RESULT_SETTING, new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "3MIN").putExtra(IntentKeys.EXTRA_POSITION, 2));
		waitFor(() -> "2".equals(rule.camera.settings.get("2003")) && "3MIN".equals(video.delayText.getText().toString()));
	}

	@Test
	public void exposureFromTheSeekBar() throws Exception {
		VideoActivity video = start();
		SeekBar ev = (SeekBar) video.findViewById(R.id.seekBar_MovieEV);
		ev.setProgress(5);
		// onStopTrackingTouch is invoked directly, as at the end of a drag; progress 5 must then
		// be stored under 2005.
		shadowOf(ev).getOnSeekBarChangeListener().onStopTrackingTouch(ev);
		waitFor(() -> "5".equals(rule.camera.settings.get("2005")));
	}

	@Test
	public void screensBarAndCameraEvents() throws Exception {
		final VideoActivity video = start();
		video.findViewById(R.id.button_menu).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		video.findViewById(R.id.button_album).performClick();
		assertEquals(FileListActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		View surface = video.findViewById(R.id.main_surface);
		// A touch-up on the surface hides the controls bar.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.INVISIBLE, video.controlsBar.getVisibility());
		// With no connection info the icon is no_wifi. After an RSSI change broadcast with rssi
		// -40, it becomes wifi_signal_4.
		assertEquals(R.drawable.no_wifi, icon(video.wifiLevelIcon));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("00:11:22:33:44:55");
		shadowOf(wifi).setRssi(-40);
		shadowOf((WifiManager) video.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		video.sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.wifi_signal_4, icon(video.wifiLevelIcon));
		ConnectivityManager connectivity = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network types 0 (mobile) and 1 (Wi-Fi) are both marked disconnected, so the connectivity
		// broadcast finds no network and the stop dialog appears.
		for (int type = 0; type < 2; type++) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		video.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(video.getString(R.string.camera_connect_stop), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Events from NVTKitModel reach the screen: "1" raises the motion detect toast and "6"
		// shows the progress dialog.
		NVTKitModel.notifyEvent("1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Motion Detect!!!!!", toast());
		NVTKitModel.notifyEvent("6");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.progressDialog.isShowing());
		// Back asks for confirmation. Confirming starts UploadActivity and finishes the live view.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UploadActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertTrue(video.isFinishing());
	}

	@Test
	public void historyRecordWhenTheSettingSaysSo() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is now 15:30: the record keeps the afternoon hour
		long offset = Math.floorMod(55800000L - System.currentTimeMillis() % 86400000L, 86400000L);
		// Offsets above 12 hours become negative by subtracting a day. At 20:00 UTC the wrapped
		// value is 70,200,000, which becomes -16,200,000 (-4:30).
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "PM"));
		try {
			// A fresh CameraInfo makes this test's record the one at index 0.
			ConnectActivity.cameraInfo = new CameraInfo();
			VideoActivity video = start();
			record(video, true);
			Object entry = ConnectActivity.cameraInfo.getRecords().get(0);
			// The record's type must be 101, and its time must contain " 15:3"; a 12-hour format
			// would write 03 instead.
			assertEquals(101, (int) ReflectionHelpers.getField(entry, "type"));
			assertTrue(ReflectionHelpers.<String>getField(entry, "time").contains(" 15:3"));
		} finally {
			// The default zone is restored even when an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	/** No clip to edit: an empty card, then a download that fails; each ends in a failure toast, not in the editor. */
	@Test
	public void noClipOrAFailedDownloadGivesAFailureToast() throws Exception {
		final VideoActivity video = start();
		// The card is emptied, so the loader finds no clip.
		CameraCard.get().format();
		// run() is called directly on the test thread; idling the looper afterwards lets the
		// failure toast appear.
		new VideoFileListLoader(new RecordingUiUpdater(video)).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("get file fail !", toast());
		MediaFile gone = new MediaFile();
		gone.setName("gone.MP4");
		// The url names a file that is not on the card, so the download fails.
		gone.setUrl("http://" + FileUtil.getHost() + "/CARDV/MOVIE/gone.MP4");
		video.startDownload(gone);
		final String failed = video.getString(R.string.download_failed);
		// The failure ends with the toast, the busy dialog closed and the camera back in mode 1.
		waitFor(() -> failed.equals(toast()) && !video.busyDialog.isShowing() && rule.camera.mode == 1);
		assertNull(shadowOf(video).peekNextStartedActivity());
	}
}
