package com.dorderex.denver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.util.IntentKeys;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;
import camera.standin.JsonCamera;

/** PreviewActivity (system_mode cameras), as ConnectActivity opens it, against the JSON camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	JsonCamera camera;
	org.robolectric.android.controller.ActivityController<PreviewActivity> controller;
	PreviewActivity screen;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.kind", "json");
		CameraCard.fresh();
		camera = JsonCamera.start();
		System.setProperty("camera.address", camera.address());
		PreviewActivity.isRecording = false;
		CameraApplication.saveHistory = true;
		controller = Robolectric.buildActivity(PreviewActivity.class, connect(camera)).setup();
		screen = controller.get();
		waitFor(() -> screen.isCameraReady);
	}

	@After
	public void tearDown() throws Exception {
		// the screen's polling threads end when it pauses
		controller.pause();
		camera.close();
		System.clearProperty("camera.kind");
		// camera.address stays on the closed camera: the stop-preview that the pause queued must not
		// go to the address the code names
	}

	/** ConnectActivity's JSON probe (mode 7) against the stand-in: the intent it opens the camera's screen with. */
	public static Intent connect(JsonCamera camera) throws Exception {
		final ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		ConnectActivity.connectMode = 7;
		connect.startSessionTimer();
		waitFor(camera, () -> shadowOf(connect).peekNextStartedActivity() != null);
		shadowOf(connect).getNextStartedActivityForResult();
		return shadowOf(connect).getNextStartedActivity();
	}

	/** Runs the main looper until condition holds (15 s at most). */
	public static void waitFor(JsonCamera camera, Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
		while (!condition.call()) {
			assertTrue("timed out " + camera.commands(), System.nanoTime() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(camera, condition);
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	int image(int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String mrl() throws Exception {
		Field mrl = org.videolan.libvlc.LibVLC.class.getDeclaredField("mrl");
		mrl.setAccessible(true);
		return (String) mrl.get(org.videolan.a.a.b.a());
	}

	/** Entry: live view from the camera's address, loading view gone; the camera's clock set; status icons. */
	@Test
	public void liveViewClockAndStatus() throws Exception {
		assertEquals("rtsp://" + camera.address() + "/live", mrl());
		assertEquals(View.GONE, screen.findViewById(R.id.video_loading).getVisibility());
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(camera.get("camera_clock").startsWith(today));
		waitFor(() -> camera.commands().contains(13));
		waitFor(() -> image(R.id.power) == R.drawable.battery_3_nor);
		android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) screen.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(-40);
		shadowOf(wifi).setConnectionInfo(info);
		screen.sendBroadcast(new Intent(android.net.wifi.WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.wifi_signal_4, image(R.id.wifi_level));
		assertEquals("1920x1080 30P 16:9", text(R.id.video_resolution_text));
	}

	/** Start: the camera records and the timer runs from its record time; settings refused meanwhile; stop: a new clip. */
	@Test
	public void recordsAVideo() throws Exception {
		int clips = CameraCard.get().files("MP4").size();
		// a zone in which it is now about 3 p.m.
		screen.timeFormat.setTimeZone(java.util.TimeZone.getTimeZone(String.format("GMT%+d", 15 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour())));
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		assertEquals(R.drawable.iv_video_stop, image(R.id.start));
		camera.recordedFor(65);
		waitFor(() -> text(R.id.record_time).startsWith("00:01:0"));
		screen.findViewById(R.id.setting).performClick();
		assertEquals(screen.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> CameraCard.get().files("MP4").size() == clips + 1);
		assertEquals(R.drawable.iv_video_start, image(R.id.start));
		assertEquals("idle", camera.get("app_status"));
		// the capture history (CameraApplication.saveHistory): one entry on start and one on stop, on the 24-hour clock
		assertEquals(2, ConnectActivity.cameraInfo.getRecords().size());
		Field time = com.dorderex.denver.entity.MediaRecord.class.getDeclaredField("time");
		time.setAccessible(true);
		String started = (String) time.get(ConnectActivity.cameraInfo.getRecords().get(0));
		assertTrue(started, Integer.parseInt(started.substring(11, 13)) >= 13);
	}

	/** A camera already recording when the app connects: the screen shows the recording, its timer runs; stop at once stops it. */
	@Test
	public void cameraRecordingOnEntry() throws Exception {
		camera.set("app_status", "record");
		controller.pause();
		controller = Robolectric.buildActivity(PreviewActivity.class, connect(camera)).setup();
		screen = controller.get();
		waitFor(() -> PreviewActivity.isRecording && image(R.id.start) == R.drawable.iv_video_stop);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.record_time).getVisibility());
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "idle".equals(camera.get("app_status")));
	}

	/** No card, then a full card: start is refused with the matching message and nothing is recorded. */
	@Test
	public void refusesToStartWithoutCardOrRoom() throws Exception {
		camera.cardInserted = false;
		screen.cameraCommander.refreshStatus();
		waitFor(() -> !screen.isCameraReady);
		screen.findViewById(R.id.start).performClick();
		assertEquals(screen.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
		camera.cardInserted = true;
		camera.totalKb = 1024;
		screen.cameraCommander.refreshStatus();
		waitFor(() -> screen.freeStorageBytes < screen.minFreeBytes);
		screen.findViewById(R.id.start).performClick();
		assertEquals(screen.getString(R.string.no_storage), ShadowToast.getTextOfLatestToast());
		assertTrue(!camera.commands().contains(513));
	}

	/** The mode picker's choice is sent to the camera and labelled; a photo is then taken, and its reply ends it. */
	@Test
	public void changesModeAndTakesPhoto() throws Exception {
		screen.findViewById(R.id.iv_modle).performClick();
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.dorderex.denver.un.activity.SelectModeActivity", picker.getComponent().getClassName());
		shadowOf(screen).receiveResult(picker, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, 3));
		waitFor(() -> "precise quality".equals(camera.get("capture_mode")) && "capture".equals(camera.get("system_mode")));
		assertEquals(screen.getString(R.string.mode_photo), text(R.id.current_modle));
		int photos = CameraCard.get().files("jpg").size();
		screen.findViewById(R.id.start).performClick();
		assertEquals(screen.getString(R.string.photoing), text(R.id.video_loading_text));
		waitFor(() -> CameraCard.get().files("jpg").size() == photos + 1);
		waitFor(() -> screen.findViewById(R.id.video_loading).getVisibility() == View.GONE && image(R.id.start) == R.drawable.iv_video_start);
	}

	/** The resolution picker offers the camera's options without 240P / 480 120P; the pick is set and shown (120P: no live view). */
	@Test
	public void changesResolution() throws Exception {
		screen.findViewById(R.id.video_resolution_btn).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("[1920x1080 30P 16:9, 1920x1080 60P 16:9, 1280x720 120P 16:9]", picker.getSerializableExtra(IntentKeys.EXTRA_OPTIONS).toString());
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 2, 2);
		shadowOf(screen).receiveResult(picker, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> "1280x720 120P 16:9".equals(camera.get("video_resolution")));
		waitFor(() -> text(R.id.video_resolution_text).equals("1280x720 120P 16:9"));
		// no live view at 120 or 240 frames a second
		assertEquals(screen.getString(R.string.close_preview), ShadowToast.getTextOfLatestToast());
	}

	/** The 10 s clip stops itself after 10 s; it is downloaded, re-encoded (libx264) and opened in the editor. */
	@Test
	public void shortClipIsDownloadedEncodedAndEdited() throws Exception {
		pickMode(7);
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		screen.findViewById(R.id.start).performClick();
		assertEquals(screen.getString(R.string.video_short_recording), ShadowToast.getTextOfLatestToast());
		camera.recordedFor(11);
		waitFor(() -> "idle".equals(camera.get("app_status")));
		confirmEdit();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaPreviewActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(screen.ffmpegCommand.contains(" -vcodec libx264 "));
		assertTrue(new java.io.File(edit.getStringExtra("path")).length() > 0);
	}

	/** Waits for the download to end in the edit question, and says yes. */
	void confirmEdit() throws Exception {
		final String question = screen.getString(R.string.hint_edit);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& question.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pickMode(int mode) {
		screen.findViewById(R.id.iv_modle).performClick();
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(picker, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, mode));
	}

	/** Time-lapse: the interval picker offers the camera's values; the pick is set on the camera and shown after the screen resumes. */
	@Test
	public void timeLapseIntervalPicker() throws Exception {
		pickMode(2);
		waitFor(() -> "record_timelapse".equals(camera.get("rec_mode")));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.delay_status).getVisibility());
		screen.findViewById(R.id.delay_btn).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(screen.getString(R.string.time_timelapse_video), picker.getStringExtra(IntentKeys.EXTRA_TITLE));
		controller.pause();
		shadowOf(screen).receiveResult(picker, IntentKeys.RESULT_SETTING, new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "2s"));
		controller.resume();
		waitFor(() -> "2s".equals(camera.get("record_timelapse")));
		waitFor(() -> text(R.id.delay_text).equals("2s"));
	}

	/** A mode change shows the new side's size and the new mode's delay. */
	@Test
	public void modeChangeRefreshesSizeAndDelay() throws Exception {
		pickMode(5);
		waitFor(() -> text(R.id.video_resolution_text).equals("12M(16:9)") && text(R.id.delay_text).equals("off"));
	}

	/** Two short trips away and back: one status poll every 5 s, not one per resume. */
	@Test
	public void onePollLoopAfterPauses() throws Exception {
		for (int i = 0; i < 2; i++) {
			controller.pause();
			controller.resume();
		}
		Thread.sleep(1000);
		int polls = java.util.Collections.frequency(camera.commands(), 1);
		waitFor(() -> java.util.Collections.frequency(camera.commands(), 1) > polls);
		Thread.sleep(2000);
		assertEquals(polls + 1, java.util.Collections.frequency(camera.commands(), 1));
	}

	/** Burst: the camera is set to burst mode and takes its burst of 3 on start. */
	@Test
	public void burstPhoto() throws Exception {
		pickMode(6);
		waitFor(() -> "burst quality".equals(camera.get("capture_mode")));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.delay_status).getVisibility());
		int photos = CameraCard.get().files("jpg").size();
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> CameraCard.get().files("jpg").size() == photos + 3);
	}

	/** The free clip can't be stopped before 30 s; after, it is fetched; cancelling the re-encoding opens no editor. */
	@Test
	public void freeClipStopLimitAndCancel() throws Exception {
		pickMode(8);
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		camera.recordedFor(20);
		waitFor(() -> screen.elapsedSeconds >= 20);
		screen.findViewById(R.id.start).performClick();
		assertEquals(screen.getString(R.string.video_free_recording), ShadowToast.getTextOfLatestToast());
		camera.recordedFor(31);
		waitFor(() -> screen.elapsedSeconds >= 31);
		screen.findViewById(R.id.start).performClick();
		confirmEdit();
		assertTrue(screen.ffmpegCommand.contains(" -vcodec copy "));
		screen.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** The card list and the settings open from the screen; leaving ends the session and goes to the upload screen. */
	@Test
	public void opensListSettingsAndLeaves() throws Exception {
		screen.findViewById(R.id.image_list).performClick();
		assertEquals("com.dorderex.denver.movielist.MovieListActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.setting).performClick();
		assertEquals("com.dorderex.denver.setting.SettingActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.title_back).performClick();
		assertEquals(UploadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> camera.commands().contains(258));
	}

	/** Back asks first; confirming ends the session and leaves the app. */
	@Test
	public void backDialogExits() throws Exception {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> camera.commands().contains(258));
		assertTrue(screen.isFinishing());
	}
}
