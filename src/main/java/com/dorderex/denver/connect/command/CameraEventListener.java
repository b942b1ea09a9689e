package com.dorderex.denver.connect.command;

import org.json.JSONObject;

/**
 * What a screen hears from the camera through its CameraCommander. The calls come on the commander's
 * worker thread, not on the UI thread.
 */
public interface CameraEventListener {

	/** The camera's reply to a command; command.getType() is its command number. */
	void onReply(CameraCommand command, JSONObject reply);

	/** A command the camera refused (rval below 0) or did not answer (no connection): the request sent. */
	void onResponse(CameraCommand command, JSONObject request);

	/** A notification the camera sent on its own. */
	void onPush(JSONObject notification);
}
