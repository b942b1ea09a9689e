/*
 * Stand-in for the iCatch WiFi-camera SDK's event dispatch (a vendor library): listeners by event id, called
 * on the SDK's own thread when the camera sends that event.
 */
package com.icatch.wificam.app;

import com.icatch.wificam.a.b.c;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

	private final List<Object[]> listeners = new ArrayList<Object[]>();

	public synchronized boolean addEventListener(int id, com.icatch.wificam.a.c listener) {
		listeners.add(new Object[] { id, listener });
		return true;
	}

	public synchronized boolean removeEventListener(int id, com.icatch.wificam.a.c listener) {
		for (Object[] l : listeners) {
			if ((Integer) l[0] == id && l[1] == listener) {
				return listeners.remove(l);
			}
		}
		return false;
	}

	/** The camera sends an event. */
	void fire(int id, int intValue, double doubleValue) {
		List<com.icatch.wificam.a.c> targets = new ArrayList<com.icatch.wificam.a.c>();
		synchronized (this) {
			for (Object[] l : listeners) {
				if ((Integer) l[0] == id) {
					targets.add((com.icatch.wificam.a.c) l[1]);
				}
			}
		}
		for (com.icatch.wificam.a.c l : targets) {
			l.a(new c(id, intValue, doubleValue));
		}
	}
}
