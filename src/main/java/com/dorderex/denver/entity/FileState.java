package com.dorderex.denver.entity;

/** A file in the download list, named by its URL on the camera. */
public class FileState {

	private String fileUrl;

	public FileState(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
