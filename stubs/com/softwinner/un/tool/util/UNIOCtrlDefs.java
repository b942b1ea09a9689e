/*
 * Stand-in for the UN camera SDK's IOCtrl records (com.softwinner.un.tool.util.UNIOCtrlDefs): the byte
 * layouts of the LAN-search reply and of the IOCtrl payloads. Each record packs (combindContent) and parses
 * (constructor) the same layout: little-endian 32-bit ints and fixed-width, NUL-padded text fields.
 */
package com.softwinner.un.tool.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UNIOCtrlDefs {

	static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static ByteBuffer wrap(byte[] data, int offset, int size) {
		byte[] record = new byte[size];
		if (data != null && offset < data.length) {
			System.arraycopy(data, offset, record, 0, Math.min(size, data.length - offset));
		}
		return ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A fixed-width text field: the bytes cut or padded with NULs to width. */
	static byte[] field(byte[] text, int width) {
		return Arrays.copyOf(text == null ? new byte[0] : text, width);
	}

	static String text(byte[] field) {
		return new String(field, StandardCharsets.UTF_8).trim();
	}

	/** One device found by the LAN search: UID[20], IP[16]. A search reply holds one record per device. */
	public static class LanSearchInfo {
		public byte[] UID = new byte[20];
		public byte[] IP = new byte[16];

		public LanSearchInfo(byte[] data, int offset) {
			ByteBuffer b = wrap(data, offset, getTotalSize());
			b.get(UID);
			b.get(IP);
		}

		public static int getTotalSize() {
			return 36;
		}

		public static byte[] combindContent(byte[] uid, byte[] ip) {
			return buffer(getTotalSize()).put(field(uid, 20)).put(field(ip, 16)).array();
		}

		public String toString() {
			return "LanSearchInfo[UID=" + text(UID) + ", IP=" + text(IP) + "]";
		}
	}

	/** A command's one int argument. */
	public static class AW_cdr_set_cmd {
		public int value;

		public AW_cdr_set_cmd(byte[] data) {
			value = wrap(data, 0, getTotalSize()).getInt();
		}

		public static int getTotalSize() {
			return 4;
		}

		public static byte[] combindContent(int value) {
			return buffer(getTotalSize()).putInt(value).array();
		}

		public String toString() {
			return "AW_cdr_set_cmd[value=" + value + "]";
		}
	}

	/** A file on the camera by its path: fileName[128]. */
	public static class AW_cdr_handle_file {
		public byte[] fileName = new byte[128];

		public AW_cdr_handle_file(byte[] data) {
			wrap(data, 0, getTotalSize()).get(fileName);
		}

		public static int getTotalSize() {
			return 128;
		}

		public static byte[] combindContent(byte[] fileName) {
			return field(fileName, getTotalSize());
		}

		public String toString() {
			return "AW_cdr_handle_file[fileName=" + text(fileName) + "]";
		}
	}

	/**
	 * One chunk of the card listing: totalCnt chunks, this one's currentIndex, and filelist[1024], a
	 * NUL-terminated text of "path:size;" entries.
	 */
	public static class AW_cdr_get_file_list {
		public static final int LIST_SIZE = 1024;
		public int totalCnt;
		public int currentIndex;
		public byte[] filelist;

		public AW_cdr_get_file_list(byte[] data) {
			ByteBuffer b = wrap(data, 0, getTotalSize());
			totalCnt = b.getInt();
			currentIndex = b.getInt();
			byte[] list = new byte[LIST_SIZE];
			b.get(list);
			int end = 0;
			while (end < list.length && list[end] != 0) {
				end++;
			}
			filelist = Arrays.copyOf(list, end);
		}

		public static int getTotalSize() {
			return 8 + LIST_SIZE;
		}

		public static byte[] combindContent(int totalCnt, int currentIndex, byte[] filelist) {
			return buffer(getTotalSize()).putInt(totalCnt).putInt(currentIndex).put(field(filelist, LIST_SIZE - 1))
					.array();
		}

		public String toString() {
			return "AW_cdr_get_file_list[totalCnt=" + totalCnt + ", currentIndex=" + currentIndex + ", filelist="
					+ new String(filelist, StandardCharsets.UTF_8) + "]";
		}
	}

	/** The camera's settings, each an index into its list of choices (0 = off where it can be off). */
	public static class AW_cdr_net_config {
		public int record_quality;
		public int record_duration;
		public int video_timelapse;
		public int video_slow;
		public int photo_quality;
		public int photo_auto;
		public int photo_self;
		public int photo_shot;

		public AW_cdr_net_config() {
		}

		public AW_cdr_net_config(byte[] data) {
			ByteBuffer b = wrap(data, 0, getTotalSize());
			record_quality = b.getInt();
			record_duration = b.getInt();
			video_timelapse = b.getInt();
			video_slow = b.getInt();
			photo_quality = b.getInt();
			photo_auto = b.getInt();
			photo_self = b.getInt();
			photo_shot = b.getInt();
		}

		public static int getTotalSize() {
			return 32;
		}

		public byte[] combindContent() {
			return buffer(getTotalSize()).putInt(record_quality).putInt(record_duration).putInt(video_timelapse)
					.putInt(video_slow).putInt(photo_quality).putInt(photo_auto).putInt(photo_self).putInt(photo_shot)
					.array();
		}

		public int getRecord_quality() {
			return record_quality;
		}

		public int getRecord_duration() {
			return record_duration;
		}

		public int getVideo_timelapse() {
			return video_timelapse;
		}

		public int getVideo_slow() {
			return video_slow;
		}

		public int getPhoto_quality() {
			return photo_quality;
		}

		public int getPhoto_auto() {
			return photo_auto;
		}

		public int getPhoto_self() {
			return photo_self;
		}

		public int getPhoto_shot() {
			return photo_shot;
		}

		public String toString() {
			return "AW_cdr_net_config[record_quality=" + record_quality + ", record_duration=" + record_duration
					+ ", video_timelapse=" + video_timelapse + ", video_slow=" + video_slow + ", photo_quality="
					+ photo_quality + ", photo_auto=" + photo_auto + ", photo_self=" + photo_self + ", photo_shot="
					+ photo_shot + "]";
		}
	}

	/** The camera's clock: year, month, day, hour, minute, second. */
	public static class AW_cdr_set_time {
		public int year, month, day, hour, minute, second;

		public AW_cdr_set_time(byte[] data) {
			ByteBuffer b = wrap(data, 0, getTotalSize());
			year = b.getInt();
			month = b.getInt();
			day = b.getInt();
			hour = b.getInt();
			minute = b.getInt();
			second = b.getInt();
		}

		public static int getTotalSize() {
			return 24;
		}

		public static byte[] combindContent(int year, int month, int day, int hour, int minute, int second) {
			return buffer(getTotalSize()).putInt(year).putInt(month).putInt(day).putInt(hour).putInt(minute)
					.putInt(second).array();
		}

		public String toString() {
			return "AW_cdr_set_time[" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second
					+ "]";
		}
	}
}
