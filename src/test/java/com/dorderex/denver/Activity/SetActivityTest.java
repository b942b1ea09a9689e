/*
 * Drives SetActivity against the in-process SDK camera with a fresh card, which is switched on
 * before the screen is built and off again after each test. Rows are read from the activity's
 * items as key=value strings. Taps find a row's index by its title and go through onItemClick, so
 * the dialogs the screen opens can be answered through the Robolectric shadows. The converter test
 * uses SettingConverter on its own.
 */
package com.dorderex.denver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.setting.SettingConverter;
import com.icatch.wificam.app.Camera;
import com.icatch.wificam.app.CameraProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	Camera camera;
	SetActivity set;

	@Before
	public void open() {
		camera = SdkCamera.on();
		set = Robolectric.buildActivity(SetActivity.class, new Intent()).setup().get();
	}

	@After
	public void cameraOff() {
		SdkCamera.off();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// items is read untyped, so each entry is cast to SettingItem; its key=value form is what
		// the assertions compare.
		for (Object item : set.items) {
			rows.add(((SettingItem) item).getKey() + "=" + ((SettingItem) item).getValue());
		}
		return rows;
	}

	/** Taps the row titled title and picks choice which in its dialog. */
	private void choose(int title, int which) {
		tap(title);
		// clickOnItem picks the which-th entry of the latest dialog, so tap must have opened one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private void tap(int title) {
		// Every row whose key equals the title's text is clicked, with the index passed as both
		// position and id; a title with no row clicks nothing.
		for (int i = 0; i < set.items.size(); i++) {
			if (((SettingItem) set.items.get(i)).getKey().equals(set.getString(title))) {
				set.onItemClick((ListView) set.findViewById(R.id.setting_list), null, i, i);
			}
		}
	}

	/** Every setting shows the camera's value; each dialog sets the camera and the row follows. */
	@Test
	public void settingsShowAndChangeTheCamera() {
		// "App version=" is 12 characters, so substring(12) takes whatever the version row shows
		// and replaces null with it; the version row thus matches itself while the other rows are
		// fixed.
		assertEquals("[Burst=Off, White balance=Auto, Power frequency=50 Hz, Date stamp=Off, Self-timer=Off, Video time-lapse=Off, Format SD card=, App version=null]"
				.replace("=null", "=" + rows().get(7).substring(12)), rows().toString());
		// Each choice is an index into the dialog's list; for example, burst index 2 sets the
		// camera to 5 and the row shows "5".
		choose(R.string.setting_burst, 2);
		choose(R.string.setting_awb, 3);
		choose(R.string.setting_power_supply, 1);
		choose(R.string.setting_datestamp, 2);
		choose(R.string.mode_self_timer, 3);
		choose(R.string.setting_time_lapse, 4);
		CameraProperties p = com.dorderex.denver.camera.session.CameraSession.getProperties();
		assertEquals(5, p.getPropertyValue(CameraProperties.BURST));
		assertEquals(4, p.getPropertyValue(CameraProperties.WHITE_BALANCE));
		assertEquals(60, p.getPropertyValue(CameraProperties.POWER_FREQUENCY));
		assertEquals(2, p.getPropertyValue(CameraProperties.DATE_STAMP));
		assertEquals(10, p.getPropertyValue(CameraProperties.CAPTURE_DELAY));
		assertEquals(30, p.getPropertyValue(CameraProperties.TIME_LAPSE_INTERVAL));
		assertEquals("[Burst=5, White balance=Fluorescent, Power frequency=60 Hz, Date stamp=Date and time, Self-timer=10 s, Video time-lapse=30 s]",
				rows().subList(0, 6).toString());
	}

	/** Format asks, then empties the camera's card; without a card the "no card" dialog comes instead. */
	@Test
	public void formatEmptiesTheCardOrSaysNoCard() {
		tap(R.string.setting_format);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Formatting finishes off the main thread, so the toast is awaited before the card is
		// checked.
		SdkCamera.waitFor(() -> "SD card formatted".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(CameraCard.get().files().isEmpty());
		// With the card reported missing, the same row opens the no-card dialog instead of the
		// format question.
		camera.setCardInserted(false);
		tap(R.string.setting_format);
		assertEquals(set.getString(R.string.dialog_no_sd), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The n-th text of a setting is the n-th value the camera supports, both ways; an unknown value shows as itself. */
	@Test
	public void converterMapsTextsToCameraValues() {
		SettingConverter converter = new SettingConverter();
		// toUIValue takes the setting's index and a camera value: for white balance (1), value 3
		// is "Cloudy", and toValue maps it back.
		assertEquals("Cloudy", converter.toUIValue(1, 3).name);
		assertEquals(3, converter.toValue(1, "Cloudy"));
		assertEquals("60 Hz", converter.toUIValue(2, 60).name);
		assertEquals(5, converter.toValue(6, "5 s"));
		// A value with no text, 7 for setting 0, shows as "7"; a text the setting lacks, "none",
		// maps to 0.
		assertEquals("7", converter.toUIValue(0, 7).name);
		assertEquals(0, converter.toValue(0, "none"));
	}
}
