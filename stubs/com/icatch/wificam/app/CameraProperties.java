/*
 * Stand-in for the iCatch WiFi-camera SDK's camera properties (a vendor library): the settings the camera
 * holds, each with the values it supports; set refuses others.
 */
package com.icatch.wificam.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraProperties {

	public static final int BURST = 1, WHITE_BALANCE = 2, POWER_FREQUENCY = 3, DATE_STAMP = 4, CAPTURE_DELAY = 5,
			TIME_LAPSE_INTERVAL = 6;
	/** Supported values of each property, the first being its default. */
	private static final int[][] SUPPORTED = { {}, { 0, 3, 5, 10 }, { 1, 2, 3, 4, 5 }, { 50, 60 }, { 0, 1, 2 },
			{ 0, 2, 5, 10 }, { 0, 1, 5, 10, 30, 60 } };

	private final Camera camera;
	private final Map<Integer, Integer> values = new HashMap<Integer, Integer>();

	CameraProperties(Camera camera) {
		this.camera = camera;
		reset();
	}

	public boolean isVideoPlaybackSupported() {
		return Camera.on();
	}

	public synchronized int getPropertyValue(int id) {
		return values.get(id);
	}

	public synchronized boolean setPropertyValue(int id, int value) {
		if (!Camera.on() || !getSupportedPropertyValues(id).contains(value)) {
			return false;
		}
		values.put(id, value);
		return true;
	}

	public List<Integer> getSupportedPropertyValues(int id) {
		List<Integer> list = new ArrayList<Integer>();
		for (int v : SUPPORTED[id]) {
			list.add(v);
		}
		return list;
	}

	/** Every property back to its default. */
	synchronized void reset() {
		for (int id = 1; id < SUPPORTED.length; id++) {
			values.put(id, SUPPORTED[id][0]);
		}
	}
}
