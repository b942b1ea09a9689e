/*
 * Writes timestamped log lines to a per-day text file under external storage without blocking the
 * caller. When enabled, the constructor makes the directory, deletes old files, picks today's file
 * and starts a LogWriterThread that drains the shared queue into currentFile, while log() only
 * formats and enqueues. When disabled, no file, queue or thread is made and log() does nothing.
 */
package com.dorderex.denver.connect.log;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public class FileLogger {

	private boolean enabled;
	LinkedBlockingQueue queue;
	private SimpleDateFormat timeFormat;

	private LogWriterThread writerThread;

	private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ants_log" + "/";
	File currentFile;

	public FileLogger(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			init();
			// The queue must exist before the writer thread starts, because the thread takes from
			// it at once.
			queue = new LinkedBlockingQueue();
			timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());

			writerThread = new LogWriterThread(this);
			writerThread.start();
		}
	}

	private int daysBetween(Date before, Date after) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(before);
		long time1 = cal.getTimeInMillis();
		cal.setTime(after);
		long time2 = cal.getTimeInMillis();
		// Gives whole days from the first date to the second, cut toward zero: a file changed 4.5
		// days ago gives 4 and is deleted, while one changed 3.9 days ago gives 3 and is kept.
		long days = (time1 - time2) / (1000 * 3600 * 24);

		return (int) days;
	}

	private void createLogFile() throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String strDate = sdf.format(new Date());
		// The date is read only here, and only init calls this, so a logger keeps writing to the
		// file named for the day it was built.
		currentFile = new File(logDir + "ants" + strDate + ".txt");
		if (!currentFile.exists()) {
			currentFile.createNewFile();
		}
	}

	private void init() {
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdir(); // 创建目录
		}

		try {
			cleanOldFiles();
			createLogFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void cleanOldFiles() {
		// 清除过期日志，默认清除三天以前的日志
		try {
			Date currentDate = new Date(System.currentTimeMillis());
			File dir = new File(logDir);

			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						Date lastModifyDate = new Date(files[i].lastModified());
						int diff = daysBetween(currentDate, lastModifyDate);
						if (diff > 3) {
							files[i].delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void log(String tag, String message) {
		if (enabled) {
			StringBuilder sb = new StringBuilder();
			sb.append("[" + timeFormat.format(new Date()) + "]");
			sb.append(tag);
			sb.append(message);
			sb.append("\r\n");

			if (queue != null) {
				queue.add(sb.toString());
			}
		}
	}

}
