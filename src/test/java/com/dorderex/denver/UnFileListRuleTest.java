/*
 * Feeds a file listing to ConnectActivity.onGetAllFile in pieces and checks the shared
 * CameraApplication.filesList afterwards. chunk wraps each text piece as a reply message, and
 * names reads the list back. The test shows the order the code needs. Nothing appears until the
 * chunk with the last index arrives; then the joined text is parsed into entries whose URLs come
 * from the camera.address property. A later one-chunk listing replaces the earlier entries.
 */
package com.dorderex.denver;

import static org.junit.Assert.assertEquals;

import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ConnectActivity.onGetAllFile: the listing's chunks are joined, parsed at the last one, sorted newest first. */
@RunWith(RobolectricTestRunner.class)
public class UnFileListRuleTest {

	/**
	 * total and index mark the piece's place in the listing, and the message gets the same array's
	 * length, so the length always matches the content.
	 */
	private static IOCtrlReturnMsg chunk(int total, int index, String text) {
		byte[] data = UNIOCtrlDefs.AW_cdr_get_file_list.combindContent(total, index, text.getBytes());
		return new IOCtrlReturnMsg(1, 0xA03E, data, data.length);
	}

	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < CameraApplication.filesList.size(); i++) {
			names.add(CameraApplication.filesList.get(i).getFileName());
		}
		return names;
	}

	@Test
	public void chunksAreJoinedThenParsedAndSortedNewestFirst() {
		System.setProperty("camera.address", "127.0.0.1:8080");
		ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).create().get();
		CameraApplication.isLaunching = false;
		// The second file's name is split across the first two chunks ("..._0" +
		// "90000_0002.MP4"), so it only parses whole if the chunks are joined before splitting on
		// ';'.
		connect.onGetAllFile(chunk(3, 0, "/d/20240101_120000_0001.jpg:10;/d/20240301_0"));
		connect.onGetAllFile(chunk(3, 1, "90000_0002.MP4:20;junk;/d/short.jpg:5;"));
		// Two of three chunks in, the list is still empty; "junk", which has no ':' size, later
		// yields no entry at all.
		assertEquals(0, CameraApplication.filesList.size());
		connect.onGetAllFile(chunk(3, 2, "/d/20240201_120000_0003.jpg:30;"));
		// names under 20 characters are not compared, so short.jpg stays where the swaps leave it
		assertEquals(List.of("20240301_090000_0002.MP4", "20240201_120000_0003.jpg", "short.jpg",
				"20240101_120000_0001.jpg"), names());
		assertEquals("http://127.0.0.1:8080/d/20240301_090000_0002.MP4", CameraApplication.filesList.get(0).getFileUrl());
		connect.onGetAllFile(chunk(1, 0, "/d/20240401_120000_0009.jpg:1;"));
		assertEquals(List.of("20240401_120000_0009.jpg"), names());
		// Cleared so later tests don't inherit this camera address.
		System.clearProperty("camera.address");
	}
}
