/*
 * Checks that the application object Robolectric creates has filled CameraApplication's static
 * tables from resources, created its storage folders, set up the image loader and location client,
 * and applies a language tag stored under "set_locale". The first test reads the state the
 * start-up left behind. The second calls onCreate again after each preference write, so each
 * stored tag is applied by a fresh pass, and it restores the JVM default locale so later tests
 * start from the same locale.
 */
package com.dorderex.denver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application as the manifest names it, started by Robolectric as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

	@Test
	public void onCreateSetsUpTheApp() {
		CameraApplication app = (CameraApplication) RuntimeEnvironment.getApplication();
		// The static size lists must match the resource arrays element for element, so the copies
		// in code and the resources stay in step.
		assertArrayEquals(app.getResources().getStringArray(R.array.setting_video_size), CameraApplication.videoSizes);
		assertArrayEquals(app.getResources().getStringArray(R.array.setting_photo_size), CameraApplication.photoSizes);

		String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
		for (String dir : new String[] { ext + "/DCIM/ACMECAM", CameraApplication.videoDir, CameraApplication.compressionDir,
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/VCameraDemo" })
			assertTrue(dir, new File(dir).isDirectory());

		// Only the last two slots are checked: the three background lists are indexed in parallel
		// and the default/black pair sits at their end, so subList(n - 2, n) compares the same two
		// slots in all three.
		int n = CameraApplication.bgImages.size();
		assertEquals(Arrays.asList(R.drawable.app_bg, R.drawable.app_bg_black), CameraApplication.bgImages.subList(n - 2, n));
		assertEquals(Arrays.asList("Default", "Black"), CameraApplication.colorNames.subList(n - 2, n));
		assertEquals(Arrays.asList(R.color.black_light, R.color.black_light), CameraApplication.colorResIds.subList(n - 2, n));
		assertEquals(R.drawable.app_bg, CameraApplication.bgImageRes);
		assertEquals(R.color.black_light, CameraApplication.bgColorRes);

		assertTrue(ImageLoader.getInstance().isInited());
		// started and listeners are fields of the location client object; the application's own
		// listener must be its one registered listener.
		assertTrue(app.locationClient.started);
		assertEquals(Arrays.asList(app.locationListener), app.locationClient.listeners);
		assertEquals(app, CameraApplication.getInstance());
	}

	/** A stored language tag sets the default locale: "pt-BR" keeps its country, "fr-CA" keeps its language, "zh-TW" is traditional Chinese. */
	@Test
	public void storedLocaleIsApplied() {
		CameraApplication app = (CameraApplication) RuntimeEnvironment.getApplication();
		Locale before = Locale.getDefault();
		try {
			// commit writes the preference synchronously, so the onCreate call right after it
			// reads the new tag.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("set_locale", "pt-BR").commit();
			app.onCreate();
			assertEquals(new Locale("pt", "BR"), Locale.getDefault());
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("set_locale", "fr-CA").commit();
			app.onCreate();
			assertEquals(new Locale("fr"), Locale.getDefault());
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("set_locale", "zh-TW").commit();
			app.onCreate();
			assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
		} finally {
			Locale.setDefault(before);
		}
	}
}
