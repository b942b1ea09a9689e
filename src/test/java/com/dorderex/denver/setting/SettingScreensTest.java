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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.SettingItem;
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

	SettingActivity openSettings() throws Exception {
		final SettingActivity screen = open(SettingActivity.class, new Intent());
		waitFor(() -> screen.loaded);
		return screen;
	}

	static String rows(SettingActivity screen) {
		StringBuilder rows = new StringBuilder();
		for (Object item : screen.items) {
			rows.append(((SettingItem) item).getKey()).append('=').append(((SettingItem) item).getValue()).append(' ');
		}
		return rows.toString().trim();
	}

	static void tap(SettingActivity screen, String key) {
		ListView list = (ListView) screen.findViewById(R.id.setting_list);
		for (int i = 0; i < screen.items.size(); i++) {
			if (((SettingItem) screen.items.get(i)).getKey().equals(key)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(key);
	}

	/** The camera's settings under the four section headers, in the screen's order, version cut to its middle part. */
	@Test
	public void listsSettingsUnderHeaders() throws Exception {
		SettingActivity screen = openSettings();
		assertEquals("Video= video_quality=S.Fine video_stamp=off video_resolution=1920x1080 30P 16:9 Photo= photo_size=12M(16:9)"
				+ " photo_stamp=off Camera= buzzer_volume=high wifi_ssid=CAMERA_JSON led_mode=on camera_clock=" + camera.get("camera_clock")
				+ " Device= hw_version=HW_1.0 serial_number=SN0001 sw_version=2.1.0 sdcard_need_format= Theme colour=", rows(screen));
		ListView list = (ListView) screen.findViewById(R.id.setting_list);
		assertEquals(screen.items.size(), list.getAdapter().getCount());
	}

	/** Tap a row, pick in DialogActivity (without the 240P / 480 120P options), the camera is set and the list shows it. */
	@Test
	public void changesOneSetting() throws Exception {
		final SettingActivity screen = openSettings();
		tap(screen, "video_resolution");
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("[1920x1080 30P 16:9, 1920x1080 60P 16:9, 1280x720 120P 16:9]", picker.getSerializableExtra(IntentKeys.EXTRA_OPTIONS).toString());
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		// the command thread refills items in place: they are read once the reloaded list reached the screen
		screen.loaded = false;
		shadowOf(screen).receiveResult(picker, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> screen.loaded);
		assertTrue(rows(screen).contains("video_resolution=1920x1080 60P 16:9"));
		assertEquals("1920x1080 60P 16:9", camera.get("video_resolution"));
		assertEquals(screen.getString(R.string.setting_ok), ShadowToast.getTextOfLatestToast());
	}

	/** The clock row asks first, then sets the camera's clock to the phone's time. */
	@Test
	public void syncsCameraClock() throws Exception {
		camera.set("camera_clock", "2000-01-01 00:00:00");
		final SettingActivity screen = openSettings();
		tap(screen, "camera_clock");
		screen.loaded = false;
		confirm();
		final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		waitFor(() -> screen.loaded);
		assertTrue(rows(screen).contains("camera_clock=" + today));
		assertTrue(camera.get("camera_clock").startsWith(today));
	}

	/** sw_version only explains itself; hw_version and serial_number are read-only: nothing is asked of the camera. */
	@Test
	public void versionRowsAreReadOnly() throws Exception {
		SettingActivity screen = openSettings();
		int asked = camera.commands().size();
		tap(screen, "hw_version");
		tap(screen, "serial_number");
		tap(screen, "sw_version");
		assertEquals(screen.getString(R.string.setting_vision_hint), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertEquals(asked, camera.commands().size());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** The theme colour row opens DialogActivity's colour variant; a pick is kept and becomes the screens' background. */
	@Test
	@Config(application = com.dorderex.denver.CameraApplication.class)
	public void themeColourRowOpensColourPicker() throws Exception {
		SettingActivity screen = openSettings();
		tap(screen, screen.getString(R.string.base_color));
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertTrue(picker.getBooleanExtra(IntentKeys.EXTRA_COLOR_SETTING, false));
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		assertEquals(CameraApplication.bgColorRes, screen.getSharedPreferences(IntentKeys.PREFS_NAME, 0).getInt(IntentKeys.bgColorKey, 0));
		assertEquals(CameraApplication.colorResIds.get(1), CameraApplication.bgColorRes);
		assertEquals(R.drawable.app_bg_black, windowBackground());
		dialog = Robolectric.buildActivity(DialogActivity.class, picker).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		assertEquals(R.drawable.app_bg, windowBackground());
	}

	/** The window background of a screen that calls initWindow(). */
	private static int windowBackground() {
		Activity screen = Robolectric.buildActivity(com.tortetec.example.SelectModeActivity.class).setup().get();
		return shadowOf(screen.getWindow().getDecorView().getBackground()).getCreatedFromResId();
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
