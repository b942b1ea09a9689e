/*
 * Packs records with the combindContent methods of UNIOCtrlDefs and parses them back with the
 * matching constructors. This checks the byte layout one side writes against the layout the other
 * side reads. Each test covers one record: the LAN search reply, a file list chunk, a file handle
 * name, the net config, a set command and a time setting. These are plain JUnit tests with no
 * Android runtime.
 */
package com.softwinner.un.tool.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The record layouts ConnectActivity and CameraMain rely on: what one side packs the other parses. */
public class UNIOCtrlDefsTest {

	@Test
	public void searchReplyHoldsWholeRecordsWithTrimmableText() {
		byte[] one = UNIOCtrlDefs.LanSearchInfo.combindContent("UN-0001".getBytes(), "10.0.0.7".getBytes());
		// The buffer has room for two records plus five spare bytes, and only the first record is
		// filled. Integer division by getTotalSize still counts exactly 2 records, so trailing
		// bytes short of a whole record are ignored.
		byte[] two = new byte[one.length * 2 + 5];
		System.arraycopy(one, 0, two, 0, one.length);
		assertEquals(2, two.length / UNIOCtrlDefs.LanSearchInfo.getTotalSize());
		UNIOCtrlDefs.LanSearchInfo info = new UNIOCtrlDefs.LanSearchInfo(two, 0);
		// UID and IP are fixed-width fields with padding after the text, which trim removes before
		// the comparison.
		assertEquals("UN-0001", new String(info.UID, StandardCharsets.UTF_8).trim());
		assertEquals("10.0.0.7", new String(info.IP, StandardCharsets.UTF_8).trim());
	}

	@Test
	public void fileListChunkCarriesItsIndexCountAndTextOnly() {
		UNIOCtrlDefs.AW_cdr_get_file_list chunk = new UNIOCtrlDefs.AW_cdr_get_file_list(
				UNIOCtrlDefs.AW_cdr_get_file_list.combindContent(3, 1, "/mnt/a.jpg:12;".getBytes()));
		assertEquals(3, chunk.totalCnt);
		assertEquals(1, chunk.currentIndex);
		// filelist comes back exactly as packed, with nothing appended, so it compares without
		// trimming.
		assertEquals("/mnt/a.jpg:12;", new String(chunk.filelist, StandardCharsets.UTF_8));
	}

	@Test
	public void thumbnailNameIsCutAfterBmp() {
		byte[] packed = UNIOCtrlDefs.AW_cdr_handle_file.combindContent("/mnt/x.bmp".getBytes());
		// combindContent yields the full fixed record size even for a short name.
		assertEquals(UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize(), packed.length);
		String name = new String(new UNIOCtrlDefs.AW_cdr_handle_file(packed).fileName, StandardCharsets.UTF_8);
		// The parsed fileName carries bytes after the name, so it is cut just past ".bmp": indexOf
		// plus the 4 characters of ".bmp".
		assertEquals("/mnt/x.bmp", name.substring(0, name.indexOf(".bmp") + 4));
	}

	@Test
	public void configAndCommandsRoundTrip() {
		UNIOCtrlDefs.AW_cdr_net_config config = new UNIOCtrlDefs.AW_cdr_net_config();
		config.record_quality = 1;
		config.photo_auto = 3;
		config.photo_shot = 2;
		UNIOCtrlDefs.AW_cdr_net_config parsed = new UNIOCtrlDefs.AW_cdr_net_config(config.combindContent());
		// Comparing toString as a whole means every field must survive the round trip, not only
		// the three that were set.
		assertEquals(config.toString(), parsed.toString());
		// A packed set command is 4 bytes wide and holds one int value.
		assertEquals(4, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(5).length);
		assertEquals(5, new UNIOCtrlDefs.AW_cdr_set_cmd(UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(5)).value);
		UNIOCtrlDefs.AW_cdr_set_time time = new UNIOCtrlDefs.AW_cdr_set_time(
				UNIOCtrlDefs.AW_cdr_set_time.combindContent(2024, 2, 29, 23, 59, 58));
		// toString prints the month and day without zero padding, so month 2 appears as "2".
		assertEquals("AW_cdr_set_time[2024-2-29 23:59:58]", time.toString());
	}
}
