/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): an event listener.
 */
package com.icatch.wificam.a;

public interface c {
	void a(com.icatch.wificam.a.b.c event);
}
