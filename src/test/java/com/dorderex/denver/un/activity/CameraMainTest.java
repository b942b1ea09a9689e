/*
 * Drives CameraMain against a UNCamera through UnCameraRule, which resets CameraApplication's
 * static state, connects through ConnectActivity and passes its launch intent to startMain. Each
 * test presses the screen's buttons, then calls until(), which idles the main looper until a
 * condition on the camera's fields, the card's files or the views holds, and fails after 10 s.
 * Mode changes go through pickMode, which runs SelectModeActivity and returns its result.
 * DialogActivity answers are fed straight in with receiveResult. Tests set recordSeconds directly
 * to skip real recording time.
 */
package com.dorderex.denver.un.activity;

import static com.dorderex.denver.un.activity.UnCameraRule.pickMode;
import static com.dorderex.denver.un.activity.UnCameraRule.started;
import static com.dorderex.denver.un.activity.UnCameraRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;

import camera.standin.CameraCard;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.entity.MediaRecord;
import com.dorderex.denver.util.IntentKeys;
import com.softwinner.un.tool.util.UNTool;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraMainTest {

	/**
	 * Per test, before() leaves a connected camera with a fresh card; after() waits until no
	 * thread of this package's classes is alive, then deinitialises UNTool and restores the time
	 * zone.
	 */
	@Rule
	public UnCameraRule un = new UnCameraRule();

	private static String text(CameraMain main, int id) {
		return ((android.widget.TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void liveViewPlaysAndTheClockIsSynced() {
		CameraMain main = un.startMain();
		// startMain only waits until the loading view is not VISIBLE; this also requires GONE
		// rather than INVISIBLE.
		assertEquals(View.GONE, main.loadingView.getVisibility());
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), un.camera.clock.year);
	}

	/** At 15:00 local time (the zone set so): the presses are kept in the history with that hour. */
	@Test
	public void recordsAClipWithItsTimer() {
		// The offset is 15 h minus the milliseconds past UTC midnight, so local time reads 15:00.
		// For example, at 09:30 UTC it is 54,000,000 − 34,200,000 = 19,800,000 ms (+5.5 h); at
		// 20:00 UTC it is −18,000,000 ms (−5 h).
		TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600000L - System.currentTimeMillis() % 86400000L), "pm"));
		CameraMain main = un.startMain();
		int clips = CameraCard.get().files("mp4").size();
		main.findViewById(R.id.start).performClick();
		until(() -> un.camera.recording && text(main, R.id.record_time).equals("00:00:01"));
		main.findViewById(R.id.start).performClick();
		// Stopping must leave exactly one more mp4 on the card.
		until(() -> !un.camera.recording && CameraCard.get().files("mp4").size() == clips + 1);
		List<MediaRecord> records = ConnectActivity.cameraInfo.getRecords();
		String time = ReflectionHelpers.getField(records.get(records.size() - 1), "time");
		// Characters 11 and 12 of the record's time string hold the hour, which must be the forced
		// 15.
		assertEquals("15", time.substring(11, 13));
	}

	@Test
	public void slowMotionAndTheFreeClipWhichStopsOnlyAfter30SecondsAndItsReencodingCancelled() {
		CameraMain main = un.startMain();
		pickMode(main, R.id.slow_iv);
		main.findViewById(R.id.start).performClick();
		until(() -> un.camera.recording && un.camera.received.contains(0xA046));
		main.findViewById(R.id.start).performClick();
		until(() -> !un.camera.recording);
		pickMode(main, R.id.freedom_iv);
		main.findViewById(R.id.start).performClick();
		until(() -> un.camera.recording);
		main.findViewById(R.id.start).performClick();
		// A press before 30 s does not stop the free clip; the toast says it is still recording.
		assertEquals(main.getString(R.string.video_free_recording), ShadowToast.getTextOfLatestToast());
		// Jumps the counter instead of waiting; once the next tick takes it past 30, a press stops
		// the clip.
		main.recordSeconds = 30;
		until(() -> main.recordSeconds > 30);
		main.findViewById(R.id.start).performClick();
		until(() -> main.compressing); // fetched, being re-encoded: cancel it
		// The progress dialog's positive button cancels the re-encoding, and the dialog must then
		// close.
		main.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !main.progressDialog.isShowing());
		// Leaves time for a cancelled re-encode to go on anyway; then every intent started so far
		// is drained, and none may open an editor screen.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
			assertTrue(!i.getComponent().getClassName().startsWith("com.dorderex.denver.edit"));
		}
	}

	@Test
	public void shortClipStopsItselfAndOpensTheEditorWithTheReencodedClip() {
		CameraMain main = un.startMain();
		pickMode(main, R.id.edit_iv);
		main.findViewById(R.id.start).performClick();
		until(() -> un.camera.recording);
		// Setting 10 s lets this mode stop on its own, without a press; the editor then opens with
		// the re-encoded file.
		main.recordSeconds = 10;
		Intent editor = started(main, MediaPreviewActivity.class);
		assertTrue(new java.io.File(editor.getStringExtra("path")).length() > 0);
		assertEquals(CameraApplication.filesList.get(0).getFileName(), editor.getStringExtra("file_name"));
		// The re-encoded file reports a 3.0 length; the second clip must report 2.0, not the first
		// clip's value left in the same file.
		assertTrue(UtilityAdapter.FFmpegVideoGetInfo(editor.getStringExtra("path")).contains("\"3.0"));
		// a second clip, of the 2 s sample, re-encoded to the same file: the editor gets its own length
		for (java.io.File clip : CameraCard.get().files("mp4"))
			if (!clip.getName().endsWith("0003.MP4"))
				CameraCard.get().delete(clip.getName());
		main.findViewById(R.id.start).performClick();
		until(() -> un.camera.recording);
		main.recordSeconds = 10;
		editor = started(main, MediaPreviewActivity.class);
		assertTrue(UtilityAdapter.FFmpegVideoGetInfo(editor.getStringExtra("path")).contains("\"2.0"));
	}

	@Test
	public void plainPhotoShowsItsThumbnail() {
		CameraMain main = un.startMain();
		pickMode(main, R.id.photo_iv);
		int photos = CameraCard.get().files("jpg").size();
		android.graphics.drawable.Drawable before = main.imageListButton.getDrawable();
		main.findViewById(R.id.start).performClick();
		// Compared by identity: the button gets a new drawable once the new photo's thumbnail is
		// set.
		until(() -> main.imageListButton.getDrawable() != before);
		assertEquals(photos + 1, CameraCard.get().files("jpg").size());
		assertTrue(CameraApplication.filesList.get(0).getFileName().endsWith(".jpg"));
	}

	@Test
	public void timedSelfTimedAndBurstPhotos() {
		CameraMain main = un.startMain();
		int photos = CameraCard.get().files("jpg").size();
		pickMode(main, R.id.burst_iv); // timed photos, every 3 s: a countdown until pressed again
		main.findViewById(R.id.start).performClick();
		until(() -> text(main, R.id.video_loading_text).equals("3"));
		main.findViewById(R.id.start).performClick();
		// The second press stops the countdown and hides the loading view.
		assertEquals(View.GONE, main.loadingView.getVisibility());
		pickMode(main, R.id.self_timer_iv); // one photo after 3 s
		main.findViewById(R.id.start).performClick();
		until(() -> text(main, R.id.video_loading_text).equals("0"));
		pickMode(main, R.id.photo_burst_iv); // three photos at once
		main.findViewById(R.id.start).performClick();
		until(() -> !main.busy);
		// Five more photos in all: three from the burst and one from the self-timer, which leaves
		// one taken in the timed mode before it was stopped.
		until(() -> CameraCard.get().files("jpg").size() == photos + 1 + 1 + 3);
	}

	@Test
	public void eachModeSendsItsSettingsAndTheLabelsFollow() {
		CameraMain main = un.startMain();
		pickMode(main, R.id.time_lapse_iv);
		// Each mode change writes the camera's config; time-lapse sets video_timelapse to 1 and
		// shows "1s".
		assertEquals(1, un.camera.config.video_timelapse);
		assertEquals("1s", text(main, R.id.delay_text));
		assertEquals(main.getString(R.string.mode_time_lapse), text(main, R.id.current_modle));
		pickMode(main, R.id.loop_iv);
		// Loop mode sets video_timelapse back to 0 and record_duration to 1.
		assertEquals(0, un.camera.config.video_timelapse);
		assertEquals(1, un.camera.config.record_duration);
		assertEquals("1 min", text(main, R.id.delay_text));
		pickMode(main, R.id.photo_iv);
		// The rule starts curStatus at 1; photo mode leaves it at 2 and hides the delay label.
		assertEquals(2, CameraApplication.curStatus);
		assertEquals(View.GONE, main.delayStatus.getVisibility());
	}

	@Test
	public void resolutionAndDelayAreChosenInDialogActivity() {
		CameraMain main = un.startMain();
		main.findViewById(R.id.video_resolution_btn).performClick();
		Intent asked = started(main, DialogActivity.class);
		assertEquals("1080P", asked.getStringExtra(IntentKeys.EXTRA_CURRENT_VALUE));
		shadowOf(main).receiveResult(asked, IntentKeys.RESULT_SETTING,
				new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "WVGA"));
		until(() -> text(main, R.id.video_resolution_text).equals("WVGA"));
		// The answer is fed back with receiveResult rather than through a DialogActivity; WVGA
		// leaves 2 in record_quality.
		assertEquals(2, un.camera.config.record_quality);
		pickMode(main, R.id.time_lapse_iv);
		main.findViewById(R.id.delay_btn).performClick();
		asked = started(main, DialogActivity.class);
		shadowOf(main).receiveResult(asked, IntentKeys.RESULT_SETTING,
				new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "5s"));
		until(() -> text(main, R.id.delay_text).equals("5s"));
		assertEquals(3, un.camera.config.video_timelapse);
		// time-lapse off: the answer comes while the screen is paused, and the resumed screen is plain video
		main.findViewById(R.id.delay_btn).performClick();
		asked = started(main, DialogActivity.class);
		un.screen.pause();
		shadowOf(main).receiveResult(asked, IntentKeys.RESULT_SETTING,
				new Intent().putExtra(IntentKeys.EXTRA_SELECTED_VALUE, "Off"));
		un.screen.resume();
		until(() -> text(main, R.id.current_modle).equals(main.getString(R.string.mode_video)));
	}

	@Test
	public void wifiLevelAndLeavingThroughTheExitDialog() {
		CameraMain main = un.startMain();
		WifiInfo strong = ShadowWifiInfo.newInstance();
		// An RSSI of -40 dBm, announced by the RSSI_CHANGED broadcast, must show the wifi_signal_4
		// icon.
		shadowOf(strong).setRssi(-40);
		shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(strong);
		main.sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED"));
		until(() -> main.wifiLevelIcon.getDrawable() != null
				&& shadowOf(main.wifiLevelIcon.getDrawable()).getCreatedFromResId() == R.drawable.wifi_signal_4);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A condition that is already true only idles the main looper, so the dialog's click is
		// handled.
		until(() -> true);
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> true);
		// The positive button opens UploadActivity, finishes the screen and stops UNTool's
		// streaming.
		started(main, UploadActivity.class);
		assertTrue(main.isFinishing());
		assertTrue(!UNTool.getInstance().streaming());
	}
}
