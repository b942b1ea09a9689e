package com.dorderex.denver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.UploadActivity;
import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;
import com.dorderex.denver.util.IntentKeys;
import com.icatch.wificam.app.Camera;
import com.icatch.wificam.app.CameraProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import camera.standin.CameraCard;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	Camera camera;
	Main main;

	/** Main started as ConnectActivity starts it, the newest file's thumbnail fetched. */
	@Before
	public void start() {
		camera = SdkCamera.on();
		main = Robolectric.buildActivity(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup().get();
		SdkCamera.waitFor(() -> main.thumbnailView.getDrawable() != null && main.clickEnabled);
	}

	@After
	public void cameraOff() {
		SdkCamera.off();
	}

	private String status() {
		return ((TextView) main.findViewById(R.id.main_status)).getText().toString();
	}

	private void press(int id) {
		main.findViewById(id).performClick();
		SdkCamera.waitFor(() -> true);
	}

	/** Picks a mode in ModeActivity as the mode button opens it; the result goes back to Main. */
	private void pickMode(int icon) {
		press(R.id.iv_modle);
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(ModeActivity.class, asked).setup().get();
		picker.findViewById(icon).performClick();
		shadowOf(main).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Records in an edit mode (icon in the picker) and waits for the offer to edit the new clip. */
	private void offerClip(int icon) {
		pickMode(icon);
		press(R.id.video_hd_btn);
		press(R.id.main_stop);
		SdkCamera.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The preview runs with its status, the newest file's thumbnail shows, the Wi-Fi level follows the signal, keep-alive goes out. */
	@Test
	public void liveViewStatusThumbnailAndWifi() {
		assertTrue(CameraSession.getControl().isPreviewing());
		assertEquals("Video · live", status());
		assertEquals("20240101_120300_0004.MP4", main.selectedFile.c());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setRssi(-50);
		WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		main.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		SdkCamera.waitFor(() -> main.wifiSignalView.getDrawable() != null);
		assertEquals(R.drawable.wifi_signal_4, shadowOf(main.wifiSignalView.getDrawable()).getCreatedFromResId());
		SdkCamera.waitFor(() -> camera.keepAlives() > 0);
	}

	/** Record: the timer and the blinking dot run, stop puts the clip on the card; in photo mode the timer shot adds a photo. */
	@Test
	public void recordsAClipAndTakesAPhoto() throws Exception {
		press(R.id.video_hd_btn);
		assertEquals(5, main.currentMode);
		assertTrue(CameraSession.getControl().isRecording());
		SdkCamera.waitFor(() -> "00:01".equals(((TextView) main.findViewById(R.id.main_record_time)).getText().toString()));
		press(R.id.main_stop);
		assertEquals(4, main.currentMode);
		assertEquals(3, CameraCard.get().files("MP4").size());
		SdkCamera.waitFor(() -> main.selectedFile.c().startsWith("2") && main.selectedFile.c().compareTo("20240101_120300_0004.MP4") > 0 && main.clickEnabled);

		pickMode(R.id.photo_iv);
		assertEquals(1, main.currentMode);
		assertEquals(2, main.cameraMode);
		assertEquals("Photo · live", status());
		press(R.id.delay_capture_btn);
		assertEquals(3, CameraCard.get().files("jpg").size());
	}

	/** Mode picker: it shows the current mode, and a still mode makes the video button switch back to video. */
	@Test
	public void modePickerSetsMainsModes() {
		press(R.id.iv_modle);
		assertEquals(4, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("currentmode", 0));
		pickMode(R.id.time_lapse_iv);
		assertEquals(9, main.currentMode);
		assertEquals(4, main.cameraMode);
		press(R.id.video_hd_btn);
		assertEquals(4, main.currentMode);
		pickMode(R.id.edit_iv);
		assertEquals(7, main.currentMode);
		assertEquals(7, main.lastMode);
	}

	/** After a time-lapse shot the live view runs again and the capture, mode and gallery buttons respond. */
	@Test
	public void timeLapseShotGivesTheButtonsBack() {
		pickMode(R.id.time_lapse_iv);
		for (int photos = 3; photos <= 4; photos++) {
			press(R.id.delay_capture_btn);
			assertEquals(photos, CameraCard.get().files("jpg").size());
			SdkCamera.waitFor(() -> main.clickEnabled && "Time lapse · live".equals(status()));
		}
		press(R.id.iv_modle);
		assertEquals(ModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		press(R.id.pbBtn);
		assertEquals(PbMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Freedom (8): the new clip is offered, downloaded with progress, copied by ffmpeg, and the cutter opens with it. */
	@Test
	public void editRecordDownloadsProcessesAndOpensTheEditor() {
		offerClip(R.id.freedom_iv);
		assertEquals(7, main.currentMode);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		SdkCamera.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoNewCutActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(new java.io.File(editor.getStringExtra("path")).length() > 0);
		assertEquals(3000L, editor.getLongExtra("file_duration", 0));
	}

	/** A clip already in DCIM/DENVER is not fetched again: the editor opens with it and the download has ended. */
	@Test
	public void clipAlreadyThereIsNotFetchedAgain() throws Exception {
		offerClip(R.id.freedom_iv);
		java.io.File there = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/DENVER/" + main.selectedFile.c());
		there.getParentFile().mkdirs();
		java.nio.file.Files.copy(CameraCard.get().file(main.selectedFile.c()).toPath(), there.toPath());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertFalse(com.dorderex.denver.CameraApplication.busy);
	}

	/** The clip's download can be cancelled: no file is left and the live view comes back. */
	@Test
	public void editRecordDownloadIsCancelled() {
		System.setProperty("camera.chunk", "256");
		try {
			offerClip(R.id.edit_iv);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			SdkCamera.waitFor(() -> main.progressDialog != null && main.downloadPath != null && new java.io.File(main.downloadPath).length() > 0);
			assertFalse(CameraSession.getControl().isPreviewing());
			main.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			SdkCamera.waitFor(() -> !new java.io.File(main.downloadPath).exists() && CameraSession.getControl().isPreviewing());
			assertFalse(main.progressDialog.isShowing());
		} finally {
			System.clearProperty("camera.chunk");
		}
	}

	/** A failed download (the clip gone from the card) says so and brings the live view back. */
	@Test
	public void failedDownloadRestoresTheLiveView() {
		offerClip(R.id.edit_iv);
		CameraCard.get().delete(main.selectedFile.c());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(CameraSession.getControl().isPreviewing());
		assertFalse(main.progressDialog.isShowing());
	}

	/** Recording refuses gallery, settings, mode and leaving; in preview they open, reset restores the settings, back leaves to Upload. */
	@Test
	public void modeRulesAndTheWaysOut() {
		main.currentMode = 8;
		for (int id : new int[] { R.id.pbBtn, R.id.main_settings, R.id.iv_modle, R.id.title_back }) {
			ShadowToast.reset();
			press(id);
			assertEquals(main.getString(R.string.stream_error_recording), ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(main).getNextStartedActivity());
		main.currentMode = 1;
		press(R.id.main_settings);
		assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		press(R.id.pbBtn);
		assertEquals(PbMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(CameraSession.getControl().isPreviewing());
		CameraSession.getProperties().setPropertyValue(CameraProperties.BURST, 5);
		press(R.id.main_reset);
		assertEquals(0, CameraSession.getProperties().getPropertyValue(CameraProperties.BURST));
		press(R.id.title_back);
		assertEquals(UploadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
