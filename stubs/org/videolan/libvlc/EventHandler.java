/*
 * Stand-in for the libVLC Java binding's event hub (the video renderer is native code we don't have): the
 * player's events go to every Handler registered here, as a Message whose data holds the code under "event".
 */
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {

	public static final int MediaPlayerPlaying = 260;
	public static final int MediaPlayerStopped = 262;

	private static final EventHandler instance = new EventHandler();

	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public static EventHandler getInstance() {
		return instance;
	}

	public void addHandler(Handler handler) {
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	void post(int event) {
		for (Handler handler : handlers) {
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("event", event);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
