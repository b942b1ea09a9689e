/*
 * Stand-in for the video player library's helper that hands out the one shared libVLC player (the renderer is
 * native code we don't have).
 */
package org.videolan.a.a;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class b {

	private static LibVLC instance;

	public static synchronized LibVLC a() throws LibVlcException {
		if (instance == null)
			instance = new LibVLC();
		return instance;
	}
}
