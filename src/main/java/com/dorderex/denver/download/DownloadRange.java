/*
 * Holds one download thread's share of a file: its thread id, the byte range it covers, the bytes
 * it has fetched and the URL. Only the fetched count can change after construction.
 */
package com.dorderex.denver.download;

/** The part of a file one download thread fetches: bytes startPos..endPos, both inclusive. */
public class DownloadRange {

	private int threadId;
	private int startPos;
	private int endPos;
	/**
	 * Because both ends are inclusive, a range of 0..999 spans 1000 bytes.
	 */
	private int downloaded;
	private String url;

	public DownloadRange(int threadId, int startPos, int endPos, int downloaded, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.downloaded = downloaded;
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public String getUrl() {
		return url;
	}
}
