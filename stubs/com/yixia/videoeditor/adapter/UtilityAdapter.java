/*
 * Stand-in for the video editor library's ffmpeg binding (native code we don't have): it hands each job on to
 * Debian's ffmpeg / ffprobe, one process per tag. FFmpegRun starts the app's ffmpeg command line and returns;
 * the app then polls FFmpegIsRunning and FFmpegVideoGetTransTime (how far, in ms of the clip, ffmpeg has got)
 * and may stop the job with FFmpegKill.
 */
package com.yixia.videoeditor.adapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilityAdapter {

	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

	private static final Map<String, Process> processes = new HashMap<String, Process>();
	private static final Map<String, Integer> transTimes = new HashMap<String, Integer>();

	/** Runs the ffmpeg command line cmd ("ffmpeg -i in ... out") as the job tag; 0 when it started. */
	public static int FFmpegRun(String tag, String cmd) {
		List<String> args = new ArrayList<String>(Arrays.asList(cmd.trim().split("\\s+")));
		// The app re-encodes each clip of a screen to the same output file: write over it, as the binding does.
		args.add(1, "-y");
		final Process process;
		try {
			process = new ProcessBuilder(args).redirectInput(new File("/dev/null"))
					.redirectOutput(new File("/dev/null")).start();
		} catch (IOException e) {
			return -1;
		}
		synchronized (UtilityAdapter.class) {
			processes.put(tag, process);
			transTimes.put(tag, 0);
		}
		final String key = tag;
		Thread reader = new Thread() {
			public void run() {
				readProgress(key, process.getErrorStream());
			}
		};
		reader.setDaemon(true);
		reader.start();
		return 0;
	}

	/** ffmpeg writes its progress to stderr as status lines ending in '\r' holding time=HH:MM:SS.ss. */
	private static void readProgress(String tag, InputStream in) {
		StringBuilder line = new StringBuilder();
		try {
			int c;
			while ((c = in.read()) != -1) {
				if (c != '\r' && c != '\n') {
					line.append((char) c);
					continue;
				}
				Matcher m = TIME.matcher(line);
				if (m.find()) {
					int ms = (int) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
							+ Double.parseDouble(m.group(3))) * 1000);
					synchronized (UtilityAdapter.class) {
						transTimes.put(tag, ms);
					}
				}
				line.setLength(0);
			}
		} catch (IOException e) {
		}
	}

	public static synchronized boolean FFmpegIsRunning(String tag) {
		Process process = processes.get(tag);
		return process != null && process.isAlive();
	}

	public static synchronized void FFmpegKill(String tag) {
		Process process = processes.get(tag);
		if (process != null)
			process.destroy();
	}

	/** How far (ms of the input) the job with this number as its tag has got. */
	public static synchronized int FFmpegVideoGetTransTime(int tag) {
		Integer ms = transTimes.get(String.valueOf(tag));
		return ms == null ? 0 : ms;
	}

	/** ffprobe's view of the file: a JSON object with "duration" (seconds, a string); "{}" when it has none. */
	public static String FFmpegVideoGetInfo(String path) {
		JSONObject info = new JSONObject();
		try {
			Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
					"-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			String duration = out.toString("UTF-8").trim();
			if (process.waitFor() == 0 && duration.matches("\\d+(\\.\\d+)?"))
				info.put("duration", duration);
		} catch (IOException e) {
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (JSONException e) {
		}
		return info.toString();
	}
}
