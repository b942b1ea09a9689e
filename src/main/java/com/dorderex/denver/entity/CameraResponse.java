package com.dorderex.denver.entity;

/** The camera's text reply to a command (e.g. to taking a photo). */
public class CameraResponse {

	private final String text;

	public CameraResponse(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
