package com.dorderex.denver.un.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import camera.standin.UNCamera;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.util.IntentKeys;
import com.softwinner.un.tool.util.UNTool;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The UN camera switched on with a fresh card, found and connected by ConnectActivity (its LAN
 * search, connect and launch replies); then CameraMain started with ConnectActivity's intent.
 */
public class UnCameraRule extends ExternalResource {

	UNCamera camera;
	ConnectActivity connect;
	Intent launch;
	ActivityController<CameraMain> screen;
	TimeZone zone;

	@Override
	protected void before() {
		zone = TimeZone.getDefault(); // a test may set its own
		System.setProperty("camera.kind", "un");
		camera = UNCamera.fresh();
		System.setProperty("camera.address", camera.address());
		CameraApplication.isLaunching = false;
		CameraApplication.curStatus = 1;
		CameraApplication.recordMode = 1;
		CameraApplication.photoMode = 1;
		MovieListActivity.movieList = null;
		CameraApplication.settings = null;
		CameraApplication.filesList.clear();
		UNTool.getInstance().deInitTool(null);
		connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		ConnectActivity.connectMode = 1;
		UNTool.getInstance().sendSearchDevice(); // what ConnectActivity's message 101 does
		until(() -> shadowOf(connect).peekNextStartedActivity() != null && CameraApplication.settings != null);
		launch = shadowOf(connect).getNextStartedActivity();
	}

	@Override
	protected void after() {
		// every waiting thread of the screens has had its answer and done its part
		until(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(UnCameraRule.class.getPackage().getName())));
		UNTool.getInstance().deInitTool(null);
		System.clearProperty("camera.kind");
		System.clearProperty("camera.address");
		TimeZone.setDefault(zone);
	}

	CameraMain startMain() {
		screen = Robolectric.buildActivity(CameraMain.class, launch).setup();
		CameraMain main = screen.get();
		until(() -> main.loadingView.getVisibility() != android.view.View.VISIBLE);
		return main;
	}

	/** Taps the icon iconId in the mode picker that CameraMain opens, and hands its answer back. */
	static void pickMode(CameraMain main, int iconId) {
		main.findViewById(com.dorderex.denver.R.id.iv_modle).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(SelectModeActivity.class, asked.intent).setup().get();
		picker.findViewById(iconId).performClick();
		shadowOf(main).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(shadowOf(picker).getResultCode() == IntentKeys.SELECT_MODE);
		until(() -> CameraApplication.statusReceived);
		try {
			Thread.sleep(250); // RefreshStatusThread polls every 100 ms, then posts 106
		} catch (InterruptedException e) {
		}
		until(() -> true);
	}

	/** The next screen of class cls that a started (earlier ones are skipped), waiting for it. */
	static Intent started(Activity a, Class<?> cls) {
		Intent[] found = new Intent[1];
		until(() -> {
			for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(a)
					.getNextStartedActivity()) {
				found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Idles the main looper until done holds (10 s at most). */
	static void until(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!done.call()) {
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue("timed out", System.currentTimeMillis() < end);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
