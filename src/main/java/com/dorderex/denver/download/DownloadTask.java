package com.dorderex.denver.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

	private String url;

	private int threadCount;

	private int fileLength;

	String filePath;

	List ranges;

	/**
	 * 1 means not yet started, 2 means downloading and 3 means paused.
	 */
	volatile int state = 1;

	Handler handler;

	public DownloadTask(String url, String filePath, int threadCount, Context context, Handler handler) {
		this.url = url;
		this.filePath = filePath;
		this.threadCount = threadCount;
		this.handler = handler;
	}

	/**
	 * The file is set to its full length first, so each thread can seek to its own range and write
	 * there. Errors are only printed and leave fileLength as it was; prepare() checks it.
	 */
	private void fetchFileLength() {
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");

			fileLength = conn.getContentLength();

			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			RandomAccessFile raFile = new RandomAccessFile(file, "rwd");
			try {
				raFile.setLength(fileLength);
			} finally {
				raFile.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isDownloading() {
		return state == 2;
	}

	public DownloadInfo prepare() {
		Log.v("TAG", "isFirst");
		fetchFileLength();
		// Without a length (no answer, or none given) no range is made, so startDownload does
		// nothing; message 88 tells the screen the download has ended.
		if (fileLength <= 0) {
			handler.sendEmptyMessage(88);
			return new DownloadInfo(fileLength, 0, url);
		}

		// threadCount must be at least 1. With 10 bytes and 3 threads, block is 3, giving ranges
		// 0-2, 3-5 and 6-9, so the last range takes the remainder.
		int block = fileLength / threadCount;

		ranges = new ArrayList();
		for (int threadId = 0; threadId < threadCount - 1; threadId++) {
			DownloadRange range = new DownloadRange(threadId, threadId * block, (threadId + 1) * block - 1, 0, url);
			ranges.add(range);
		}

		DownloadRange range = new DownloadRange(threadCount - 1, (threadCount - 1) * block, fileLength - 1, 0, url);
		ranges.add(range);

		return new DownloadInfo(fileLength, 0, url);
	}

	public void startDownload() {
		// Does nothing before prepare() or while already downloading.
		if (ranges == null || state == 2) {
			return;
		}

		state = 2;
		// After a pause each range goes on from the bytes it already has; a finished one is left.
		for (int i = 0; i < ranges.size(); i++) {
			DownloadRange range = (DownloadRange) ranges.get(i);
			if (range.getStartPos() + range.getDownloaded() <= range.getEndPos())
				new DownloadThread(this, range.getThreadId(), range.getStartPos(), range.getEndPos(), range.getDownloaded(), range.getUrl()).start();
		}
	}

	public void pause() {
		// Threads stop only after they finish writing their current chunk.
		state = 3;
	}

}
