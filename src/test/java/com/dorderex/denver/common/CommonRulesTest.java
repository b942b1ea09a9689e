/*
 * Checks three helpers. BitmapDecoder samples an encoded image down by powers of two while
 * decoding, and BitmapScaler fits a bitmap inside a box without changing its aspect ratio.
 * AppVisibility decides background from the process importance that ActivityManager reports. Each
 * test builds its own bitmap or process entry, so no state passes between them.
 */
package com.dorderex.denver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Photos are decoded near the screen's size and fitted to it; the app knows when it went to the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRulesTest {

	@Test
	public void photoIsSampledDownByPowersOfTwoButNotBelowTheRequest() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] data = png.toByteArray();
		// 400x300 asked at 100x75: halving twice gives exactly 100, which still meets the request,
		// so the width is 100.
		assertEquals(100, BitmapDecoder.decode(data, 0, data.length, 100, 75).getWidth());
		// Asked 101 wide, a sample of 4 would give 100, below the request, so sampling stops at 2
		// and gives 200.
		assertEquals(200, BitmapDecoder.decode(data, 0, data.length, 101, 75).getWidth());
		// A request larger than the image allows no sampling, so the full 400 comes back.
		assertEquals(400, BitmapDecoder.decode(data, 0, data.length, 1080, 1920).getWidth());
	}

	@Test
	public void photoIsFittedToTheScreenKeepingItsAspect() {
		// Into 200x200 the width limits (200/400 = 0.5 against 200/300), so the height becomes 300
		// * 0.5 = 150.
		Bitmap wide = BitmapScaler.scale(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 200, 200);
		assertEquals(200, wide.getWidth());
		assertEquals(150, wide.getHeight());
		// Into 1080x1920 the height limits (1920/400 = 4.8 against 1080/100 = 10.8), so the width
		// becomes 100 * 4.8 = 480.
		Bitmap tall = BitmapScaler.scale(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 1080, 1920);
		assertEquals(480, tall.getWidth());
		assertEquals(1920, tall.getHeight());
	}

	@Test
	public void appIsInTheBackgroundOnlyWhenItsProcessIsNoLongerInFront() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, new String[0]);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(process));
		assertFalse(AppVisibility.isBackground(app));
		// Only the importance changes: cached counts as background, foreground does not.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		assertTrue(AppVisibility.isBackground(app));
	}
}
