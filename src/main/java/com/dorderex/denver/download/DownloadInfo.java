package com.dorderex.denver.download;

/** A prepared download: the file's size, the bytes done and its URL. */
public class DownloadInfo {

	private int fileSize;
	private int downloaded;
	private String url;

	public DownloadInfo(int fileSize, int downloaded, String url) {
		this.fileSize = fileSize;
		this.downloaded = downloaded;
		this.url = url;
	}

	public int getFileSize() {
		return fileSize;
	}
}
