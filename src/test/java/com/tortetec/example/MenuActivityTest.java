/*
 * Tests MenuActivity, the settings menu of the HTTP camera, against the HttpCamera from
 * HttpCameraRule. start() builds the menu with the networkCaching extra. It then waits until
 * infoLoaded is set and loadingShown is cleared, so every view already shows the camera's answers.
 * Some tests preset the camera's settings map before start() and check the labels. Others click a
 * row, answer its dialog, and wait until the camera's settings map holds the sent value and the
 * loading indicator is gone.
 */
package com.tortetec.example;

import static com.tortetec.example.HttpCameraRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import camera.standin.CameraCard;

import com.dorderex.denver.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings menu of the HTTP-command camera, started as the live view starts it. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Rule
	public HttpCameraRule rule = new HttpCameraRule();

	private MenuActivity start() throws Exception {
		org.videolan.a.a.b.a().setNetworkCaching(500); // as the live view sets it
		// The extra of 500 is what the cache row later shows as "500 ms".
		Intent intent = new Intent().putExtra("networkCaching", 500);
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		// infoLoaded alone is not enough: the loading indicator must also be gone before views are
		// read or clicked.
		waitFor(() -> menu.infoLoaded && !menu.loadingShown);
		return menu;
	}

	private static String text(MenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsTheCameraState() throws Exception {
		// Settings are put into the camera before start(), so the menu reads them while loading.
		// Key 2002 set to 3 shows "WVGA  30FPS", and key 3007 set to 2 shows "3MIN".
		rule.camera.settings.put("2002", "3");
		rule.camera.settings.put("3007", "2");
		// An sdState of "2" is shown as "Card locked".
		rule.camera.sdState = "2";
		MenuActivity menu = start();
		assertEquals(rule.camera.ssid, text(menu, R.id.textView_camera_info_SSID));
		assertEquals(rule.camera.passphrase, text(menu, R.id.textView_camera_info_pwd));
		assertEquals("WVGA  30FPS", text(menu, R.id.textView_record_info_recSize));
		// the label rule: a name with "@" as it is, another name with its frame rate, no name: the description
		assertEquals(java.util.Arrays.asList("1080FHD  30FPS", "720P@60FPS", "WVGA  30FPS", "VGA 640x480"), menu.movieSizeLabels);
		assertEquals("12M", text(menu, R.id.textView_photo_info_photoSize));
		assertEquals("OFF", text(menu, R.id.textView_record_info_cyclicRecord));
		assertEquals("3MIN", text(menu, R.id.textView_adv_setting_auto_shotdown));
		assertEquals("OFF", text(menu, R.id.textView_adv_setting_Gsensor));
		assertEquals("NTSC", text(menu, R.id.textView_adv_setting_TVformat));
		assertTrue(((CheckBox) menu.findViewById(R.id.checkBox_autoRecord)).isChecked());
		assertFalse(((CheckBox) menu.findViewById(R.id.CheckBox_motionDetect)).isChecked());
		assertTrue(((CheckBox) menu.findViewById(R.id.CheckBox_audio)).isChecked());
		assertTrue(((CheckBox) menu.findViewById(R.id.CheckBox_time)).isChecked());
		assertFalse(((CheckBox) menu.findViewById(R.id.CheckBox_WDR)).isChecked());
		assertEquals(View.GONE, menu.findViewById(R.id.RelativeLayout1).getVisibility());
		assertEquals("Card locked", text(menu, R.id.textView_card_info_state));
		// Only the unit is checked, since the free space depends on what the fresh card holds.
		assertTrue(text(menu, R.id.textView_card_info_space).endsWith(" GB"));
		assertEquals(rule.camera.version, text(menu, R.id.textView_system_version));
		assertEquals("500 ms", text(menu, R.id.textView_network_cache));
		// loading the state sends no setting
		assertFalse(rule.received("par="));
	}

	@Test
	public void newPasswordOrNameIsSentThenTheAppCloses() throws Exception {
		MenuActivity menu = start();
		menu.findViewById(R.id.textView_camera_info_pwd).performClick();
		AlertDialog prompt = dialog();
		((EditText) shadowOf(prompt).getView()).setText("pass 1&2#%");
		// The typed text holds a space, &, # and %, which would break a raw query string; the
		// camera must end up with exactly this text. After idling, a second dialog appears, and
		// its positive button is pressed before the menu finishes.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> menu.isFinishing());
		assertEquals("pass 1&2#%", rule.camera.passphrase);
		// the name likewise
		MenuActivity again = start();
		again.findViewById(R.id.textView_camera_info_SSID).performClick();
		AlertDialog name = dialog();
		((EditText) shadowOf(name).getView()).setText("CAM 2&3");
		// For the name, a single positive press is enough before the menu finishes.
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals("CAM 2&3", rule.camera.ssid);
	}

	@Test
	public void opensWithoutThePlayer() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).create();
		// The field is cleared between create and start, so the rest of the lifecycle runs without
		// a player. The test passes if loading still completes.
		controller.get().mLibVLC = null; // as left when the player library fails to start
		final MenuActivity menu = controller.start().resume().get();
		waitFor(() -> menu.infoLoaded && !menu.loadingShown);
	}

	@Test
	public void switchesSendTheirOwnCommand() throws Exception {
		MenuActivity menu = start();
		// boxes and sent are parallel arrays. Each click flips the state loaded from the camera,
		// so a box that loaded checked sends par=0 and one that loaded unchecked sends par=1.
		int[] boxes = { R.id.checkBox_autoRecord, R.id.CheckBox_motionDetect, R.id.CheckBox_audio, R.id.CheckBox_time, R.id.CheckBox_WDR };
		String[] sent = { "cmd=2012&par=0", "cmd=2006&par=1", "cmd=2007&par=0", "cmd=2008&par=0", "cmd=2004&par=1" };
		for (int i = 0; i < boxes.length; i++) {
			menu.findViewById(boxes[i]).performClick();
			final String command = sent[i];
			// Waiting for the loading indicator to clear keeps the next click from landing while
			// the menu is still busy.
			waitFor(() -> rule.received(command) && !menu.loadingShown);
		}
		assertEquals("0", rule.camera.settings.get("2012"));
		assertEquals("1", rule.camera.settings.get("2006"));
		assertEquals("1", rule.camera.settings.get("2004"));
	}

	@Test
	public void listPicksAreSentAndShown() throws Exception {
		MenuActivity menu = start();
		// rows, cmds, values, shown and picks are parallel arrays. Row 0, picked at item 2, stores
		// "2" under key 3007 and shows "3MIN". The item index and the stored value can differ: for
		// the resolution row, item 2 stores "3" and shows the WVGA label.
		int[] rows = { R.id.textView_adv_setting_auto_shotdown, R.id.textView_record_info_cyclicRecord, R.id.textView_record_info_recSize,
				R.id.textView_photo_info_photoSize, R.id.textView_adv_setting_Gsensor, R.id.textView_adv_setting_TVformat };
		String[] cmds = { "3007", "2003", "2002", "1002", "2011", "3009" };
		String[] values = { "2", "1", "3", "4", "3", "1" };
		String[] shown = { "3MIN", "1MIN", "WVGA  30FPS", "3M", "HIGH", "PAL" };
		int[] picks = { 2, 1, 2, 4, 3, 1 };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			shadowOf(dialog()).clickOnItem(picks[i]);
			final String cmd = cmds[i];
			final String value = values[i];
			waitFor(() -> value.equals(rule.camera.settings.get(cmd)) && !menu.loadingShown);
			// The row's text is checked only after the camera has stored the value.
			assertEquals(shown[i], text(menu, rows[i]));
		}
	}

	@Test
	public void formatEmptiesTheCardAndNetworkCacheIsSet() throws Exception {
		MenuActivity menu = start();
		menu.findViewById(R.id.textView_card_format).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Formatting counts as done once cmd=3010 has arrived, loading has ended and the free
		// space reads "4 GB".
		waitFor(() -> rule.received("cmd=3010") && !menu.loadingShown && text(menu, R.id.textView_card_info_space).equals("4 GB"));
		assertTrue(CameraCard.get().files().isEmpty());
		menu.findViewById(R.id.textView_network_cache).performClick();
		// Item 2 of the cache choices is 1000 ms. It reaches the player object through
		// getNetworkCaching as well as the label.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals("1000 ms", text(menu, R.id.textView_network_cache));
		assertEquals(1000, menu.mLibVLC.getNetworkCaching());
	}
}
