/*
 * Stand-in for the camera behind the iCatch WiFi-camera SDK (a device, in-process): its card, its settings,
 * its preview and capture state, and the events it sends. It answers only while system property
 * camera.kind is "sdk".
 */
package com.icatch.wificam.app;

import camera.standin.CameraCard;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Camera {

	/** Event ids: playback progress, stream closed, playback end; capture done, recording on/off, file added. */
	public static final int EVENT_PROGRESS = 67, EVENT_STREAM_CLOSED = 69, EVENT_PLAY_END = 70;
	public static final int EVENT_CAPTURE_DONE = 33, EVENT_VIDEO_ON = 34, EVENT_VIDEO_OFF = 35, EVENT_FILE_ADDED = 36;

	private static Camera camera;

	final EventManager events = new EventManager();
	final CameraProperties properties = new CameraProperties(this);
	private final Map<String, Integer> handles = new HashMap<String, Integer>();
	private int nextHandle = 1;
	boolean cardInserted = true;
	volatile boolean previewing, streaming, recording;
	com.icatch.wificam.a.b.j previewMode = com.icatch.wificam.a.b.j.ICH_VIDEO_PREVIEW_MODE;
	int keepAlives;

	public static synchronized Camera get() {
		if (camera == null) {
			camera = new Camera();
		}
		return camera;
	}

	/** A camera just switched on: settings at their defaults, no listeners. */
	public static synchronized Camera fresh() {
		camera = new Camera();
		return camera;
	}

	public static boolean on() {
		return "sdk".equals(System.getProperty("camera.kind"));
	}

	public CameraCard card() {
		return CameraCard.get();
	}

	/** Takes the card out (false) or puts it back. */
	public void setCardInserted(boolean inserted) {
		cardInserted = inserted;
	}

	/** Keep-alive packets received. */
	public int keepAlives() {
		return keepAlives;
	}

	/** The card's photos and clips of that type, newest first, as the camera lists them. */
	synchronized List<d> list(e type) {
		List<d> list = new ArrayList<d>();
		if (!cardInserted) {
			return list;
		}
		List<File> files = card().files();
		for (int i = files.size() - 1; i >= 0; i--) {
			File f = files.get(i);
			e t = e.of(f.getName());
			if (t != null && (type == e.ICH_TYPE_ALL || type == t)) {
				list.add(new d(handle(f.getName()), f.getName(), t, f.length()));
			}
		}
		return list;
	}

	synchronized int handle(String name) {
		Integer h = handles.get(name);
		if (h == null) {
			h = nextHandle++;
			handles.put(name, h);
		}
		return h;
	}

	/** The card file behind a listed file, or null when it is gone. */
	File file(d file) {
		return cardInserted && file != null ? card().file(file.c()) : null;
	}
}
