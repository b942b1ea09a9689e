/*
 * Downloads one byte range of a DownloadTask's file and writes it in place, so several threads can
 * fill the same file. It resumes from startPosition plus downloaded, stores progress in the task's
 * range list, reports each chunk to the task's handler, and stops once the task's state becomes 3.
 */
package com.dorderex.denver.download;

import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	private int startPosition;
	private int endPosition;

	private int threadId;
	private int downloaded;
	private String url;

	final DownloadTask task;

	public DownloadThread(DownloadTask task, int threadId, int startPos, int endPos, int downloaded, String url) {
		this.task = task;
		this.threadId = threadId;
		this.startPosition = startPos;
		this.endPosition = endPos;
		this.downloaded = downloaded;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		RandomAccessFile raFile = null;
		InputStream input = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Skips bytes already fetched: start 1000, end 1999 and downloaded 400 ask for
			// bytes=1400-1999, and the file seeks to 1400.
			conn.setRequestProperty("Range", "bytes=" + (startPosition + downloaded) + "-" + endPosition);

			raFile = new RandomAccessFile(task.filePath, "rwd");
			raFile.seek(startPosition + downloaded);
			Log.i("RG", "connection--->>>" + conn);
			input = conn.getInputStream();
			byte[] buffer = new byte[1024 * 4];
			int offset = 0;

			while ((offset = input.read(buffer)) != -1) {
				raFile.write(buffer, 0, offset);
				downloaded += offset;
				((DownloadRange) task.ranges.get(threadId)).setDownloaded(downloaded);
				Message msg = Message.obtain();
				msg.what = 200;
				msg.obj = url;
				msg.arg1 = offset;
				task.handler.sendMessage(msg);

				// Pause is checked only after a chunk is written and counted, so no bytes that
				// were read are lost.
				if (task.state == 3) {
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The first thread that fails ends the download and tells the screen (88).
			if (task.state == 2) {
				task.state = 3;
				task.handler.sendEmptyMessage(88);
			}
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (raFile != null) {
					raFile.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
