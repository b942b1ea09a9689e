package com.dorderex.denver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import camera.standin.HttpCamera;
import camera.standin.JsonCamera;
import camera.standin.UNCamera;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The app's start: {@code mvn -q test -Dtest=AppStart -Dcamera.kind=json} (json, json-a12, un, sdk, http).
 * Starts that family's camera stand-ins, points camera.address at them, launches CameraApplication and
 * ConnectActivity as Android does, presses "connect to camera", opens the screen the app asks for and prints it
 * with its visible texts; a screenshot goes to target/appstart-KIND.png. With no camera.kind no camera answers
 * and the timeout dialog is what shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		String kind = System.getProperty("camera.kind", "");
		Closeable camera = camera(kind);
		// the phone is on the camera's Wi-Fi (Android quotes the name)
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("\"" + (kind.isEmpty() ? "home" : kind) + "-camera\"");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		try {
			ConnectActivity connect = launch().get();
			show(connect.getWindow().getDecorView(), connect.getClass().getName(), null);
			Intent next = pressConnect(connect, 60000, null);
			if (next == null) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				show(dialog.getWindow().getDecorView(), "dialog over " + connect.getClass().getName(), kind);
			} else {
				Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				idle(1000);
				show(screen.getWindow().getDecorView(), screen.getClass().getName() + " " + next.getExtras(), kind);
			}
		} finally {
			camera.close();
			System.clearProperty("camera.address");
		}
	}

	/** Switches on the camera family kind ("" none): its stand-ins run and camera.address points at them. */
	static Closeable camera(String kind) throws IOException {
		System.clearProperty("camera.address");
		if (kind.equals("json") || kind.equals("json-a12")) {
			final JsonCamera camera = JsonCamera.start();
			System.setProperty("camera.address", camera.address());
			return camera::close;
		}
		if (kind.equals("http")) {
			return new HttpCamera().server::close;
		}
		if (kind.equals("un")) {
			System.setProperty("camera.address", UNCamera.fresh().address());
			return () -> {};
		}
		// no camera on the network (or the SDK camera, reached in-process): a local address where nobody listens
		ServerSocket nobody = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("camera.address", "127.0.0.1:" + nobody.getLocalPort());
		nobody.close();
		return () -> {};
	}

	/** The launcher screen, started as Android starts it. */
	static ActivityController<ConnectActivity> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(ConnectActivity.class, intent).setup();
	}

	/**
	 * Presses "connect to camera" and runs the app until it starts another screen (returned) or shows a dialog
	 * (null); modes, if given, gets each probe's connectMode in turn.
	 */
	static Intent pressConnect(ConnectActivity activity, long ms, List<Integer> modes) throws InterruptedException {
		activity.findViewById(R.id.wifi_connect).performClick();
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (modes != null && (modes.isEmpty() || modes.get(modes.size() - 1) != ConnectActivity.connectMode)) {
				modes.add(ConnectActivity.connectMode);
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				return null;
			}
			idle(100);
		}
		throw new AssertionError("no screen and no dialog after " + ms + " ms");
	}

	/** Lets the app's threads run for ms, running what they post to the main thread. */
	static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Prints what is on screen: its name and the texts shown; with kind, saves a screenshot. */
	static void show(View root, String what, String kind) throws IOException {
		System.out.println("On screen: " + what);
		texts(root);
		if (kind == null) {
			return;
		}
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/appstart-" + (kind.isEmpty() ? "none" : kind) + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void texts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
