package com.dorderex.denver.a12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.PreviewTest;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.camera.setting.SettingActivity;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.util.IntentKeys;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;
import camera.standin.JsonCamera;

/** a12.PreviewActivity (sys_mode cameras) and its settings, as ConnectActivity opens them, against the JSON camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class A12PreviewTest {

	JsonCamera camera;
	ActivityController<PreviewActivity> controller;
	PreviewActivity screen;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.kind", "json-a12");
		CameraCard.fresh();
		camera = JsonCamera.start();
		System.setProperty("camera.address", camera.address());
		PreviewActivity.recording = false;
		PreviewActivity.photoing = false;
		controller = Robolectric.buildActivity(PreviewActivity.class, PreviewTest.connect(camera)).setup();
		screen = controller.get();
		waitFor(() -> PreviewActivity.sdcardReady);
	}

	@After
	public void tearDown() throws Exception {
		controller.pause();
		camera.close();
		System.clearProperty("camera.kind");
		// camera.address stays on the closed camera: the stop-preview that the pause queued must not
		// go to the address the code names
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		PreviewTest.waitFor(camera, condition);
	}

	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void pickMode(int mode) {
		screen.findViewById(R.id.iv_modle).performClick();
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(picker, IntentKeys.SELECT_MODE, new Intent().putExtra(IntentKeys.EXTRA_MODE, mode));
	}

	/** Entry: the camera's mode read, the live view from the camera's address, the loading view gone. */
	@Test
	public void liveViewOnEntry() throws Exception {
		Field mrl = org.videolan.libvlc.LibVLC.class.getDeclaredField("mrl");
		mrl.setAccessible(true);
		assertEquals("rtsp://" + camera.address() + "/live", mrl.get(org.videolan.a.a.b.a()));
		assertEquals(View.GONE, screen.findViewById(R.id.video_loading).getVisibility());
		assertEquals(screen.getString(R.string.mode_video), text(screen, R.id.current_modle));
	}

	/** Start records (the camera gets start, then the record time), stop ends it with a new clip. */
	@Test
	public void recordsAVideo() throws Exception {
		int clips = CameraCard.get().files("MP4").size();
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		waitFor(() -> camera.commands().contains(515));
		assertTrue(camera.commands().indexOf(513) < camera.commands().indexOf(515));
		camera.recordedFor(3);
		waitFor(() -> text(screen, R.id.record_time).equals("00:00:03") || text(screen, R.id.record_time).equals("00:00:04"));
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> CameraCard.get().files("MP4").size() == clips + 1);
		assertEquals("idle", camera.get("app_status"));
	}

	/** Time-lapse: the mode sets the camera's interval; the delay picker (30P only) changes it and shows it. */
	@Test
	public void timeLapseIntervalPicker() throws Exception {
		pickMode(2);
		waitFor(() -> "1s".equals(camera.get("video_timelapse")));
		waitFor(() -> text(screen, R.id.delay_text).equals("1"));
		screen.findViewById(R.id.delay_btn).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 4, 4);
		shadowOf(screen).receiveResult(picker, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> "5s".equals(camera.get("video_timelapse")));
		waitFor(() -> text(screen, R.id.delay_text).equals("5s"));
	}

	/** The 10 s clip stops itself; it is downloaded, re-encoded with libx264 and opened in the editor. */
	@Test
	public void shortClipIsDownloadedEncodedAndEdited() throws Exception {
		pickMode(7);
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		camera.recordedFor(11);
		final String question = screen.getString(R.string.hint_edit);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& question.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.dorderex.denver.edit.activity.MediaPreviewActivity", edit.getComponent().getClassName());
		assertTrue(screen.optCmd.contains(" -vcodec libx264 "));
		assertTrue(new java.io.File(edit.getStringExtra("path")).length() > 0);
	}

	/** Loop recording: the camera's loop is set and shown; recording runs as a video. */
	@Test
	public void loopRecording() throws Exception {
		pickMode(10);
		waitFor(() -> "60s".equals(camera.get("Loop_Record")) && text(screen, R.id.delay_text).equals("60s"));
		assertEquals(screen.getString(R.string.setting_video_loop), text(screen, R.id.current_modle));
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
	}

	/** Self-timer: the camera is switched to photos with a 2 s timer; start counts down and the photo is taken. */
	@Test
	public void selfTimerPhoto() throws Exception {
		pickMode(5);
		waitFor(() -> "2s".equals(camera.get("photo_selfTimer")) && "photo".equals(camera.get("Switch_mode")));
		waitFor(() -> text(screen, R.id.delay_text).equals("2"));
		assertEquals(screen.getString(R.string.mode_self_timer), text(screen, R.id.current_modle));
		int photos = CameraCard.get().files("jpg").size();
		screen.findViewById(R.id.start).performClick();
		assertEquals("2", text(screen, R.id.video_loading_text));
		waitFor(() -> CameraCard.get().files("jpg").size() == photos + 1);
		waitFor(() -> screen.findViewById(R.id.video_loading).getVisibility() == View.GONE);
		assertTrue(!PreviewActivity.recording);
	}

	/** Burst: the camera takes its burst of 3; the screen returns to idle when the camera answers. */
	@Test
	public void burstPhoto() throws Exception {
		pickMode(6);
		waitFor(() -> "3p".equals(camera.get("photo_burstRate")) && text(screen, R.id.delay_text).equals("3p"));
		int photos = CameraCard.get().files("jpg").size();
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> CameraCard.get().files("jpg").size() == photos + 3);
		waitFor(() -> !PreviewActivity.recording);
		assertEquals(View.GONE, screen.findViewById(R.id.video_loading).getVisibility());
	}

	/** A camera already recording when the app connects: the screen shows the recording. */
	@Test
	public void cameraRecordingOnEntry() throws Exception {
		camera.set("app_status", "record");
		controller.pause();
		controller = Robolectric.buildActivity(PreviewActivity.class, PreviewTest.connect(camera)).setup();
		screen = controller.get();
		waitFor(() -> PreviewActivity.recording && screen.recordTimeText.getVisibility() == View.VISIBLE);
	}

	/** The settings: the list with the delay rows, the 30P rule on time-lapse, the Wi-Fi name dialog (then the app exits). */
	@Test
	public void settingsListAndWifiName() throws Exception {
		camera.set("video_resolution", "1920x1080 60P 16:9");
		screen.findViewById(R.id.setting).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		final SettingActivity settings = (SettingActivity) Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		final ListView list = (ListView) settings.findViewById(R.id.setting_list);
		waitFor(() -> list.getAdapter().getCount() > 20);
		int timelapse = -1;
		int ssid = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String key = ((SettingItem) list.getAdapter().getItem(i)).getKey();
			timelapse = key.equals("video_timelapse") ? i : timelapse;
			ssid = key.equals("wifi_ssid") ? i : ssid;
		}
		assertEquals("Loop_Record", ((SettingItem) list.getAdapter().getItem(timelapse + 1)).getKey());
		list.performItemClick(null, timelapse, timelapse);
		assertEquals(settings.getString(R.string.timelapse_limit), ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, ssid, ssid);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.camera_name);
		assertEquals("CAMERA_A12", name.getText().toString());
		name.setText("A12CAM");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> settings.getString(R.string.wifi_change_ok_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("A12CAM", camera.get("wifi_ssid"));
		Thread.sleep(5500);
		waitFor(() -> settings.isFinishing());
	}

	/** The settings: a row changed through DialogActivity, then the camera's clock set. */
	@Test
	public void settingsChangeAndClock() throws Exception {
		camera.set("camera_clock", "2000-01-01 00:00:00");
		final ListView list = settings();
		pickMute(list);
		list.performItemClick(null, row(list, "camera_clock"), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		waitFor(() -> camera.get("camera_clock").startsWith(today));
	}

	/** A Wi-Fi name dialog cancelled: the next row changed is an ordinary setting, not a Wi-Fi change. */
	@Test
	public void wifiDialogCancelledThenSetting() throws Exception {
		ListView list = settings();
		list.performItemClick(null, row(list, "wifi_ssid"), 0);
		ShadowDialog.getLatestDialog().cancel();
		pickMute(list);
	}

	/** Time-lapse: a stop past the interval ends the recording and takes the overlay away. */
	@Test
	public void timeLapseStopHidesOverlay() throws Exception {
		pickMode(2);
		waitFor(() -> text(screen, R.id.delay_text).equals("1") && screen.libVlc.isPlaying());
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		camera.recordedFor(2);
		waitFor(() -> screen.elapsedSeconds >= 1);
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "idle".equals(camera.get("app_status")) && screen.loadingView.getVisibility() == View.GONE);
	}

	/** The camera keeps photo mode for the next connection; a stop when it records nothing adds no clip. */
	@Test
	public void photoModeKeptAndIdleStopRefused() throws Exception {
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> "record".equals(camera.get("app_status")));
		camera.set("app_status", "idle");
		int clips = CameraCard.get().files("MP4").size();
		screen.findViewById(R.id.start).performClick();
		waitFor(() -> camera.commands().contains(514));
		assertEquals(clips, CameraCard.get().files("MP4").size());
		pickMode(3);
		waitFor(() -> "photo".equals(camera.get("Switch_mode")));
		controller.pause();
		controller = Robolectric.buildActivity(PreviewActivity.class, PreviewTest.connect(camera)).setup();
		screen = controller.get();
		assertEquals(screen.getString(R.string.mode_photo), text(screen, R.id.current_modle));
	}

	/** Opens the settings from the preview; its list once loaded. */
	ListView settings() throws Exception {
		screen.findViewById(R.id.setting).performClick();
		shadowOf(screen).getNextStartedActivityForResult();
		final ListView list = (ListView) Robolectric.buildActivity(SettingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get().findViewById(R.id.setting_list);
		loaded();
		assertTrue(list.getAdapter().getCount() > 20);
		return list;
	}

	/** Sets the buzzer to mute through DialogActivity; the list shows it once reloaded. */
	void pickMute(final ListView list) throws Exception {
		Activity settings = (Activity) list.getContext();
		list.performItemClick(null, row(list, "buzzer_volume"), 0);
		waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 2, 2);
		shadowOf(settings).receiveResult(picker, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> settings.getString(R.string.setting_ok).equals(ShadowToast.getTextOfLatestToast()));
		loaded();
		assertEquals("mute", ((SettingItem) list.getAdapter().getItem(row(list, "buzzer_volume"))).getValue());
		assertEquals("mute", camera.get("buzzer_volume"));
	}

	/** Waits for the settings' loading dialog to close: the config reply has then refilled the list, which its
	 *  command thread fills in place, so the list is read only after that. */
	void loaded() throws Exception {
		final android.app.Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof android.app.ProgressDialog);
		waitFor(() -> !loading.isShowing());
	}

	static int row(ListView list, String key) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((SettingItem) list.getAdapter().getItem(i)).getKey().equals(key)) {
				return i;
			}
		}
		throw new AssertionError(key);
	}
}
