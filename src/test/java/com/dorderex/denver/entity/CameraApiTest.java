/*
 * Sends numbered commands through CameraApi.sendCommand to an HttpCamera started for each test and
 * checks each parse method on the replies. setUp sets camera.kind to http and gives a fresh card,
 * so file counts start from that card's files; tearDown closes the camera's server. send builds
 * each URL from the fixed prefix and passes the command's leading number as its id. The tests then
 * read HttpCamera's fields (settings, received, battery, ssid, version) to compare what the camera
 * held or saw with what was parsed.
 */
package com.dorderex.denver.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import camera.standin.CameraCard;
import camera.standin.HttpCamera;

import com.tortetec.common.FileItem;
import com.tortetec.util.ConfigEntry;
import com.tortetec.util.MovieSizeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** CameraApi's commands and reply parsing, against the HTTP-command camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraApiTest {

	private static final String CAMERA = "http://192.168.1.254/?custom=1&cmd=";
	private HttpCamera camera;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.kind", "http");
		CameraCard.fresh();
		camera = new HttpCamera();
	}

	@After
	public void tearDown() throws Exception {
		camera.server.close();
	}

	private static String send(String command) {
		// The id is the text before the first '&': "2006&par=1" gives 2006, and "3019" stays
		// whole.
		return CameraApi.sendCommand(CAMERA + command, Integer.parseInt(command.replaceAll("&.*", "")));
	}

	@Test
	public void singleReplyHasStatusAndValueOnlyOnSuccess() {
		camera.battery = "4";
		// On success the status is "0" and the value is what the camera held, here the battery
		// "4".
		ConfigEntry battery = CameraApi.parseResponse(send("3019"));
		assertEquals("3019", battery.getCmd());
		assertEquals("0", battery.getStatus());
		assertEquals("4", battery.getValue());
		assertEquals("1", CameraApi.parseResponse(send("2006&par=1")).getValue());
		assertEquals("1", camera.settings.get("2006"));
		// A par the camera rejects (7 for 2006) gives status "-1" and no value, so status has to
		// be checked before the value is used.
		ConfigEntry refused = CameraApi.parseResponse(send("2006&par=7"));
		assertEquals("-1", refused.getStatus());
		assertNull(refused.getValue());
		// The camera logs the query string exactly as it was sent.
		assertTrue(camera.received.contains("custom=1&cmd=2006&par=1"));
	}

	@Test
	public void noReplyGivesEmptyEntry() {
		// With the json kind the command gets no reply and send returns null. parseResponse and
		// parseFileList then give empty results, while parseMovieSizeList throws
		// NullPointerException.
		System.setProperty("camera.kind", "json");
		assertNull(send("3016"));
		ConfigEntry none = CameraApi.parseResponse(null);
		assertNull(none.getStatus());
		assertNull(none.getValue());
		assertNull(CameraApi.parseFileList(null).getFileList());
		try {
			CameraApi.parseMovieSizeList(null);
			fail("a list without a reply ends the pass");
		} catch (NullPointerException e) {
		}
	}

	@Test
	public void listsParseIntoEntries() {
		// Setting 2003 to 2 first; the 3014 list has one entry per camera setting, and the current
		// value is in its status field.
		send("2003&par=2");
		List<ConfigEntry> status = CameraApi.parseEntryList(send("3014"));
		assertEquals(camera.settings.size(), status.size());
		boolean found = false;
		for (ConfigEntry e : status) {
			found |= e.getCmd().equals("2003") && e.getStatus().equals("2");
		}
		assertTrue(found);
		List<MovieSizeItem> sizes = CameraApi.parseMovieSizeList(send("3030"));
		assertEquals(4, sizes.size());
		// The third size parses to index "3", name "WVGA" and frame rate "30"; the fourth has an
		// empty name but keeps its description.
		assertEquals("3", sizes.get(2).getIndex());
		assertEquals("WVGA", sizes.get(2).getName());
		assertEquals("30", sizes.get(2).getFrameRate());
		assertEquals("", sizes.get(3).getName());
		assertEquals("VGA 640x480", sizes.get(3).getDescription());
	}

	@Test
	public void fileListInPlaybackModeOnly() {
		// The list is empty until 3001 with par 2 switches the camera; after that it holds every
		// file on the card.
		assertTrue(CameraApi.parseFileList(send("3015")).getFileList().isEmpty());
		send("3001&par=2");
		List files = CameraApi.parseFileList(send("3015")).getFileList();
		assertEquals(CameraCard.get().files().size(), files.size());
		FileItem clip = (FileItem) files.get(2);
		// The name is the bare file name, and the path is the camera's full backslash path.
		assertEquals("20240101_120200_0003.MP4", clip.name);
		assertEquals("A:\\CARDV\\MOVIE\\20240101_120200_0003.MP4", clip.path);
	}

	@Test
	public void textReplies() {
		ConfigEntry wifi = CameraApi.parseWifiInfo(send("3029"));
		assertEquals(camera.ssid, wifi.getSsid());
		assertEquals(camera.passphrase, wifi.getPassphrase());
		assertEquals(camera.version, CameraApi.parseVersion(send("3012")).getString());
		// 1001 gives no text at first; after 3001 with par 0 it answers with digits and adds one
		// jpg to the card.
		assertNull(CameraApi.parseCameraInfo(send("1001")).getText());
		send("3001&par=0");
		int before = CameraCard.get().files("jpg").size();
		assertTrue(CameraApi.parseCameraInfo(send("1001")).getText().matches("\\d+"));
		assertEquals(before + 1, CameraCard.get().files("jpg").size());
	}
}
