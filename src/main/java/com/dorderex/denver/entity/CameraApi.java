package com.dorderex.denver.entity;

import android.util.Log;

import com.tortetec.common.FileItem;
import com.tortetec.common.FileUtil;
import com.tortetec.util.ConfigEntry;
import com.tortetec.util.MovieSizeItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP-command camera's channel: a command is a GET of "http://<camera>/?custom=1&cmd=N[&par=..|&str=..]",
 * and the camera answers with elements such as
 * {@code <Function><Cmd>N</Cmd><Status>0</Status><Value>V</Value></Function>}; an element it leaves out is null.
 * Lists repeat {@code <Item>} (status list, movie sizes) or {@code <File>} (card listing) blocks.
 * Without a reply (null) a single reply's elements are null, the card listing has no files, and
 * parseEntry and the status and movie size lists throw (a NullPointerException), ending their caller's pass.
 */
public class CameraApi {

	/** Sends the command to the camera's host (FileUtil.getHost); the reply, or null when the camera does not answer. */
	public static String sendCommand(String url, int cmd) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("192.168.1.254", FileUtil.getHost()))
					.openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			Log.e("CameraApi", "cmd " + cmd + " no reply: " + e);
			return null;
		}
	}

	/** A single reply: Cmd, Status, Value (all null when there was no reply). */
	public static ConfigEntry parseResponse(String reply) {
		ConfigEntry entry = new ConfigEntry();
		entry.cmd = element(reply, "Cmd");
		entry.status = element(reply, "Status");
		entry.value = element(reply, "Value");
		return entry;
	}

	/** A single reply a pass reads on (the heartbeat's 3019, 2009, 1003); it throws without a reply. */
	public static ConfigEntry parseEntry(String reply) {
		if (reply == null) {
			throw new NullPointerException("no reply");
		}
		return parseResponse(reply);
	}

	/** The status list (3014): one entry of Cmd and Status per setting. */
	public static List<ConfigEntry> parseEntryList(String reply) {
		List<ConfigEntry> list = new ArrayList<ConfigEntry>();
		for (String item : blocks(reply, "Item")) {
			list.add(parseResponse(item));
		}
		return list;
	}

	/** The movie size list (3030). */
	public static List<MovieSizeItem> parseMovieSizeList(String reply) {
		List<MovieSizeItem> list = new ArrayList<MovieSizeItem>();
		for (String block : blocks(reply, "Item")) {
			MovieSizeItem item = new MovieSizeItem();
			item.index = element(block, "Index");
			item.name = element(block, "Name");
			item.frameRate = element(block, "FrameRate");
			item.description = element(block, "Description");
			list.add(item);
		}
		return list;
	}

	/** The card listing (3015): the reply's entry with its files (FileItem), newest last as the camera lists them. */
	public static ConfigEntry parseFileList(String reply) {
		ConfigEntry entry = parseResponse(reply);
		entry.fileList = reply == null ? null : new ArrayList();
		for (String block : reply == null ? new ArrayList<String>() : blocks(reply, "File")) {
			FileItem file = new FileItem();
			file.name = element(block, "Name");
			file.path = element(block, "Path");
			entry.fileList.add(file);
		}
		return entry;
	}

	/** The camera's Wi-Fi (3029): Ssid and Passphrase. */
	public static ConfigEntry parseWifiInfo(String reply) {
		ConfigEntry entry = parseResponse(reply);
		entry.ssid = element(reply, "Ssid");
		entry.passphrase = element(reply, "Passphrase");
		return entry;
	}

	/** A reply carrying text (String), e.g. the firmware version (3012). */
	public static ConfigEntry parseVersion(String reply) {
		ConfigEntry entry = parseResponse(reply);
		entry.string = element(reply, "String");
		return entry;
	}

	/** The camera's answer to taking a photo (1001): its text. */
	public static CameraResponse parseCameraInfo(String reply) {
		return new CameraResponse(element(reply, "String"));
	}

	/** The text of the first element of that name, or null. */
	private static String element(String reply, String name) {
		List<String> found = reply == null ? new ArrayList<String>() : blocks(reply, name);
		return found.isEmpty() ? null : found.get(0).trim();
	}

	private static List<String> blocks(String reply, String name) {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(reply);
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}
}
