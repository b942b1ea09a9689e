/*
 * Drives the launcher screen through AppStart: the JVM-wide property "camera.kind" selects which
 * camera answers, and pressConnect taps connect and runs the app until a screen is started or
 * 30000 ms pass. Each test then checks the activity class named by the returned intent, or gets
 * null when nothing answered. A list passed to pressConnect collects the connect modes tried, in
 * order. The @After method clears both properties so they do not carry into the next test.
 */
package com.dorderex.denver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import camera.standin.JsonCamera;
import camera.standin.UNCamera;

import com.dorderex.denver.Activity.Main;
import com.dorderex.denver.un.activity.CameraMain;
import com.tortetec.example.VideoActivity;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher: "connect to camera" finds the camera that is on and opens its first screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

	@After
	public void off() {
		System.clearProperty("camera.kind");
		System.clearProperty("camera.address");
	}

	/** Switches kind on, presses "connect to camera" and returns the screen the app asks for. */
	private static Intent connect(String kind) throws Exception {
		// The property is set before the camera opens and the screen launches; try-with-resources
		// closes the camera once the intent is returned, so no camera keeps answering in the next
		// test.
		System.setProperty("camera.kind", kind);
		try (Closeable camera = AppStart.camera(kind)) {
			return AppStart.pressConnect(AppStart.launch().get(), 30000, null);
		}
	}

	@Test
	public void sdkCameraOpensMain() throws Exception {
		assertEquals(Main.class.getName(), connect("sdk").getComponent().getClassName());
	}

	@Test
	public void jsonCameraOpensPreviewWithItsStatus() throws Exception {
		Intent next = connect("json");
		assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
		// The status extra must hold the camera's JSON reply; the message shows the whole extra if
		// the check fails.
		assertTrue(next.getStringExtra("app_status"), next.getStringExtra("app_status").contains("{\"app_status\":\"idle\"}"));
		assertTrue(ConnectActivity.isFirstLaunch);
	}

	@Test
	public void a12CameraOpensA12Preview() throws Exception {
		assertEquals(com.dorderex.denver.a12.PreviewActivity.class.getName(), connect("json-a12").getComponent().getClassName());
	}

	/** Both launch replies (file list, settings) arrive; only the first opens the screen. */
	@Test
	public void unCameraOpensCameraMainConnected() throws Exception {
		System.setProperty("camera.kind", "un");
		// This camera is left open because the later checks still query it through UNCamera.get()
		// after the screen has opened.
		AppStart.camera("un");
		ConnectActivity activity = AppStart.launch().get();
		assertEquals(CameraMain.class.getName(), AppStart.pressConnect(activity, 30000, null).getComponent().getClassName());
		assertEquals(UNCamera.UID, ConnectActivity.currentDevice.getUid());
		assertTrue(UNCamera.get().connected(ConnectActivity.currentDevice.getSid()));
		// Idling one more second lets the second launch reply be handled; no further started
		// activity proves that reply opened no second screen.
		AppStart.idle(1000);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void httpCameraOpensVideoActivity() throws Exception {
		assertEquals(VideoActivity.class.getName(), connect("http").getComponent().getClassName());
	}

	/** With no camera each family is tried once, in the chain's order, then the timeout dialog shows. */
	@Test
	public void noCameraTriesEachFamilyThenTimesOut() throws Exception {
		// An empty kind means no camera answers, so pressConnect returns null rather than an
		// intent.
		AppStart.camera("");
		ConnectActivity activity = AppStart.launch().get();
		List<Integer> modes = new ArrayList<Integer>();
		assertNull(AppStart.pressConnect(activity, 30000, modes));
		// The recorded modes show each one tried once, in this exact order.
		assertEquals(Arrays.asList(30, 7, 1, 8), modes);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_timeout), shadowOf(dialog).getMessage().toString());
		// The loading view must be gone once the timeout dialog is up.
		assertEquals(View.GONE, activity.findViewById(R.id.connectLoading).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.idle(100);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** A LAN search that finds no camera is sent again a second later, not at once. */
	@Test
	public void emptySearchIsRetriedASecondLater() {
		ConnectActivity activity = AppStart.launch().get();
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
		// An empty reply (zero-length payload) is fed straight to the handler; after the looper
		// idles, message 101 must still be pending, so the search is queued for later rather than
		// sent at once.
		activity.handleSearchDeviceResponse(new com.softwinner.un.tool.domain.IOCtrlReturnMsg(0, 0, new byte[0], 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.handler.hasMessages(101));
	}

	/** A status naming both key families is the system_mode camera's. */
	@Test
	public void systemModeKeyWinsOverSysMode() throws Exception {
		System.setProperty("camera.kind", "json-a12");
		JsonCamera camera = JsonCamera.start();
		try {
			camera.set("system_mode", "record");
			// Passing this camera's own address makes the app connect to this instance, whose
			// status carries system_mode as well as kind "json-a12"; PreviewActivity must win over
			// the a12 preview.
			System.setProperty("camera.address", camera.address());
			Intent next = AppStart.pressConnect(AppStart.launch().get(), 30000, null);
			assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			camera.close();
		}
	}

	@Test
	public void backLeavesTheApp() {
		ConnectActivity activity = AppStart.launch().get();
		activity.findViewById(R.id.title_back).performClick();
		assertTrue(activity.isFinishing());
		// A second screen is launched because the first is already finishing; the hardware back
		// key must finish it too.
		ConnectActivity other = AppStart.launch().get();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void showsTheAppVersion() {
		ConnectActivity activity = AppStart.launch().get();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
	}
}
