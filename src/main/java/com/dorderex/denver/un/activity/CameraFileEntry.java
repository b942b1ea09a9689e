package com.dorderex.denver.un.activity;

/**
 * One file on the UN camera's card, from its file-list reply: the file's URL on the camera's HTTP
 * server (getFileUrl) and its thumbnail's URL (getThumbUrl).
 */
public class CameraFileEntry {

	private String fileName;
	private String filePath;
	private String fileUrl;
	private long fileSize;
	private String thumbUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
