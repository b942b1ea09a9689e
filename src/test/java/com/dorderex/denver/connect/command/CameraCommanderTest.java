/*
 * Runs CameraCommander against a local JSON camera started for each test. Each Screen turns the
 * callbacks its own commander makes into text lines on a queue. start sets camera.kind before the
 * camera starts and camera.address after it; tearDown closes the camera and clears both
 * properties. One test checks that a second commander sends within the session the first started,
 * with replies arriving in command order at the screen that asked. The other checks that a camera
 * kind that doesn't match sends the command to onResponse instead of onReply.
 */
package com.dorderex.denver.connect.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import camera.standin.JsonCamera;

public class CameraCommanderTest {

	/** A screen: records what its commander hands it. */
	static class Screen implements CameraEventListener {
		final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

		public void onReply(CameraCommand command, JSONObject reply) {
			// A reply becomes "type param options", and an absent field prints as "null", e.g. "2
			// null null" after a setting change.
			heard.add(command.getType() + " " + reply.opt("param") + " " + reply.opt("options"));
		}

		public void onResponse(CameraCommand command, JSONObject request) {
			// The only line recorded when a command got no reply, as with an http kind against
			// this camera.
			heard.add("unanswered " + command.getType());
		}

		public void onPush(JSONObject notification) {
		}

		String next() throws InterruptedException {
			// Waits up to 10 s for each line and fails instead of blocking forever when nothing
			// comes.
			String s = heard.poll(10, TimeUnit.SECONDS);
			assertTrue("no answer", s != null);
			return s;
		}
	}

	JsonCamera camera;

	@After
	public void tearDown() throws Exception {
		camera.close();
		System.clearProperty("camera.kind");
		System.clearProperty("camera.address");
	}

	JsonCamera start(String kind) throws Exception {
		System.setProperty("camera.kind", kind);
		camera = JsonCamera.start();
		System.setProperty("camera.address", camera.address());
		return camera;
	}

	@Test
	public void screensShareTheSessionAndEachHearsItsOwnRepliesInOrder() throws Exception {
		start("json");
		Screen connect = new Screen();
		Screen settings = new Screen();
		new CameraCommander(connect).startSession();
		CameraCommander commander = new CameraCommander(settings);
		commander.setSetting("video_resolution", "1920x1080 60P 16:9");
		commander.requestOptions("photo_size");
		commander.querySdCardSpace("total");
		assertEquals("257 1 null", connect.next());
		assertEquals("2 null null", settings.next());
		assertEquals("9 photo_size [\"12M(16:9)\",\"8M(16:9)\",\"2M(16:9)\"]", settings.next());
		assertEquals("5 " + JsonCamera.TOTAL_KB + " null", settings.next());
		assertEquals("1920x1080 60P 16:9", camera.get("video_resolution"));
		// The fourth message the camera received (index 3) is the space query; its token 1 equals
		// the param of the session reply "257 1 null", so the second commander uses the first
		// one's session.
		assertEquals(1, camera.received().get(3).getInt("token"));
		assertEquals("total", camera.received().get(3).getString("type"));
		// The settings commander's three replies never reach the screen that opened the session.
		assertTrue(connect.heard.isEmpty());
	}

	@Test
	public void aCameraOfAnotherFamilyLeavesTheCommandUnanswered() throws Exception {
		start("http");
		Screen screen = new Screen();
		new CameraCommander(screen).requestConfig();
		assertEquals("unanswered 3", screen.next());
		// Only the property changes while the same camera keeps running, and the new commander's
		// request is then answered, so the kind is read again per commander.
		System.setProperty("camera.kind", "json");
		new CameraCommander(screen).requestConfig();
		assertTrue(screen.next().startsWith("3 [{\"system_mode\":\"record\"}"));
	}
}
