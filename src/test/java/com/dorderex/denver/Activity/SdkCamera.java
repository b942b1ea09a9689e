package com.dorderex.denver.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.dorderex.denver.camera.session.CameraSession;
import com.icatch.wificam.app.Camera;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import camera.standin.CameraCard;

/** The SDK camera switched on with a fresh card; waiting for the screens' threads. */
class SdkCamera {

	static Camera on() {
		System.setProperty("camera.kind", "sdk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CameraCard.fresh();
		CameraSession.close();
		return Camera.fresh();
	}

	/** The camera switched off again, for the tests that come next. */
	static void off() {
		CameraSession.close();
		System.clearProperty("camera.kind");
	}

	/** Runs the main looper until the condition holds (15 s at most). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		fail("timed out");
	}
}
