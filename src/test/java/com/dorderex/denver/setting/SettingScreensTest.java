package com.dorderex.denver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;
import camera.standin.JsonCamera;

/** The JSON camera's setting screens, as their preview opens them, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingScreensTest {

	JsonCamera camera;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.kind", "json");
		CameraCard.fresh();
		camera = JsonCamera.start();
		System.setProperty("camera.address", camera.address());
	}

	@After
	public void tearDown() throws Exception {
		camera.close();
		System.clearProperty("camera.kind");
		System.clearProperty("camera.address");
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.call()) {
			assertTrue("timed out " + camera.commands(), System.nanoTime() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the screen as its caller does; the messages its onCreate posts run at once (its 800 ms rule). */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.start().resume().visible().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The bar is used/total of the KB the camera gives; formatting empties the card and shows 0 %. */
	@Test
	public void sdCardShowsSpaceAndFormats() throws Exception {
		final long usedKb = CameraCard.get().used() / 1024;
		camera.totalKb = usedKb * 4;
		// A first screen warms the sandbox: a cold start may miss the screen's 800 ms rule and take the no-card path.
		open(SdCardSettingActivity.class, null);
		final Activity screen = open(SdCardSettingActivity.class, null);
		waitFor(() -> !text(screen, R.id.percent).isEmpty());
		assertEquals("25%", text(screen, R.id.percent));
		assertEquals(25, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
		assertEquals(String.format("Free %.1fK of %.1fK", (float) (usedKb * 3), (float) (usedKb * 4)), text(screen, R.id.space));

		screen.findViewById(R.id.sendformat).performClick();
		confirm();
		waitFor(() -> text(screen, R.id.percent).equals("0%"));
		assertTrue(CameraCard.get().files().isEmpty());
		assertEquals(screen.getString(R.string.format_sdcard), ShadowToast.getTextOfLatestToast());
	}

	/** Without a card the space query is refused; after 800 ms the screen says there is no card. */
	@Test
	public void sdCardWithoutCardSaysSo() throws Exception {
		camera.cardInserted = false;
		final Activity screen = open(com.dorderex.denver.camera.setting.SdCardSettingActivity.class, null);
		final String noCard = screen.getString(R.string.no_sdcard);
		waitFor(() -> noCard.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(screen, R.id.percent));
		screen.findViewById(R.id.sendformat).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** Saving sends the name, then the password; then the app exits (the camera's Wi-Fi changes). */
	@Test
	public void wifiSavesNameThenPasswordAndExits() throws Exception {
		Intent intent = new Intent().putExtra(IntentKeys.EXTRA_SSID, "CAMERA_JSON").putExtra(IntentKeys.EXTRA_WIFI_PASSWORD, "1234567890");
		final Activity screen = open(WifiSettingActivity.class, intent);
		EditText password = (EditText) screen.findViewById(R.id.wifi_pwd);
		assertEquals("1234567890", password.getText().toString());
		screen.findViewById(R.id.show_pwd).performClick();
		assertEquals(R.drawable.radio_chk, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.show_pwd)).getDrawable()).getCreatedFromResId());
		((EditText) screen.findViewById(R.id.wifi_name)).setText("MyCam");
		password.setText("secret99");
		screen.findViewById(R.id.title_save).performClick();
		confirm();
		final String changed = screen.getString(R.string.wifi_change_ok_msg);
		waitFor(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("MyCam", camera.get("wifi_ssid"));
		assertEquals("secret99", camera.get("wifi_password"));
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
	}
}
