/*
 * Stand-in for the iCatch WiFi-camera SDK's image playback (a vendor library): the bytes of a photo on the card.
 */
package com.icatch.wificam.app;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImagePlayback {

	private final Session session;
	private final Camera camera;

	ImagePlayback(Session session, Camera camera) {
		this.session = session;
		this.camera = camera;
	}

	/** The whole file, or null when it is not on the card. */
	public f getImageBuffer(d file) {
		File source = session.isOpen() ? camera.file(file) : null;
		if (source == null) {
			return null;
		}
		try {
			byte[] data = FileOperation.read(new FileInputStream(source));
			f buffer = new f();
			buffer.a(data);
			buffer.fill(data.length, 0);
			return buffer;
		} catch (IOException ex) {
			return null;
		}
	}
}
