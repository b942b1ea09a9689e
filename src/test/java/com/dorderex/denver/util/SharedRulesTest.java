/*
 * Checks three static helpers the screens share, without starting any screen. ModeNames maps mode
 * keys to display names, PlayTimeFormat turns seconds into a clock string, and TimeUtils formats
 * the current time. Only ModeNames needs the Robolectric application context, to read string
 * resources.
 */
package com.dorderex.denver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.dorderex.denver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: mode keys and names, times as shown and as sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedRulesTest {

	@Test
	public void modeKeysNameTheModesInPickerOrder() {
		Context context = RuntimeEnvironment.getApplication();
		// MODES holds ten keys in picker order. Indices 0, 2, 8 and 9 are checked against their
		// string resources; MODES[2], for example, gives the photo mode's name.
		assertEquals(10, ModeNames.MODES.length);
		assertEquals(context.getString(R.string.mode_video), ModeNames.getModeName(context, ModeNames.MODES[0]));
		assertEquals(context.getString(R.string.mode_photo), ModeNames.getModeName(context, ModeNames.MODES[2]));
		assertEquals(context.getString(R.string.slowmotion), ModeNames.getModeName(context, ModeNames.MODES[8]));
		assertEquals(context.getString(R.string.setting_video_loop), ModeNames.getModeName(context, ModeNames.MODES[9]));
		// A key outside MODES can still have a name. Unknown keys, a plain number and null all
		// give the empty string rather than throwing.
		assertEquals("Buzzer volume", ModeNames.getModeName(context, "buzzer_volume"));
		assertEquals("", ModeNames.getModeName(context, "3s"));
		assertEquals("", ModeNames.getModeName(context, "1234567890"));
		assertEquals("", ModeNames.getModeName(context, null));
	}

	@Test
	public void playTimesShowMinutesAndSecondsThenHours() {
		// Under an hour the form is mm:ss, so 65 gives 01:05. From 3600 on, an unpadded hour field
		// is added in front, so 3601 gives 1:00:01.
		assertEquals("00:00", PlayTimeFormat.formatTime(0));
		assertEquals("01:05", PlayTimeFormat.formatTime(65));
		assertEquals("59:59", PlayTimeFormat.formatTime(3599));
		assertEquals("1:00:01", PlayTimeFormat.formatTime(3601));
	}

	@Test
	public void clockIsSentAs24HourDateAndTime() {
		// The pattern requires a four-digit year, two-digit month and day, and an hour from 00 to
		// 23. A 12-hour clock or a single-digit field fails it.
		assertTrue(TimeUtils.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d ([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
	}
}
