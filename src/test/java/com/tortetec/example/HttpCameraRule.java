package com.tortetec.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import camera.standin.CameraCard;
import camera.standin.HttpCamera;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

/** The HTTP-command camera switched on for a test (fresh card), and a bounded wait that idles the main looper. */
public class HttpCameraRule extends ExternalResource {

	HttpCamera camera;

	protected void before() throws Exception {
		System.setProperty("camera.kind", "http");
		CameraCard.fresh();
		camera = new HttpCamera();
	}

	protected void after() {
		try {
			camera.server.close();
		} catch (Exception e) {
		}
	}

	/** The camera got a query containing this text. */
	boolean received(String text) {
		synchronized (camera.received) {
			for (String q : camera.received) {
				if (q.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}
}
