package com.dorderex.denver.connect.command;

import org.json.JSONObject;

/** One command sent to the camera: its number (msg_id) and the request sent. */
public class CameraCommand {

	private final int type;
	final JSONObject request;
	final CameraCommander owner;

	CameraCommand(int type, JSONObject request, CameraCommander owner) {
		this.type = type;
		this.request = request;
		this.owner = owner;
	}

	public int getType() {
		return type;
	}
}
