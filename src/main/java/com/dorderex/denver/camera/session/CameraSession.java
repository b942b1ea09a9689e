package com.dorderex.denver.camera.session;

import com.icatch.wificam.app.CameraProperties;
import com.icatch.wificam.app.Control;
import com.icatch.wificam.app.EventManager;
import com.icatch.wificam.app.FileOperation;
import com.icatch.wificam.app.ImagePlayback;
import com.icatch.wificam.app.Session;
import com.icatch.wificam.app.VideoPlayback;

/**
 * The session with the vendor-SDK camera (connect modes 30/60): opened when ConnectActivity probes for it,
 * then held for the screens, which take their session objects from here.
 */
public class CameraSession {

	private static Session session;

	/** Opens the session if it is not open; false when no SDK camera answers. */
	public static synchronized boolean isAvailable() {
		if (session == null || !session.isOpen()) {
			session = new Session();
			if (!session.open()) {
				session = null;
			}
		}
		return session != null;
	}

	public static synchronized boolean isConnected() {
		return session != null && session.isOpen();
	}

	public static synchronized boolean isReady() {
		return isConnected() && session.getControl().isReady();
	}

	public static synchronized void close() {
		if (session != null) {
			session.close();
			session = null;
		}
	}

	private static Session session() {
		isAvailable();
		return session == null ? new Session() : session;
	}

	public static FileOperation getFileOperation() {
		return session().getFileOperation();
	}

	public static ImagePlayback getImagePlayback() {
		return session().getImagePlayback();
	}

	public static VideoPlayback getVideoPlayback() {
		return session().getVideoPlayback();
	}

	public static EventManager getEventManager() {
		return session().getEventManager();
	}

	public static CameraProperties getProperties() {
		return session().getProperties();
	}

	public static Control getControl() {
		return session().getControl();
	}
}
