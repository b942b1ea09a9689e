/*
 * Stand-in for the iCatch WiFi-camera SDK's session (a vendor library): opens only when the camera answers
 * (camera.kind is "sdk") and hands out the objects that talk to it.
 */
package com.icatch.wificam.app;

public class Session {

	private boolean open;
	private Camera camera = Camera.get();

	public boolean open() {
		open = Camera.on();
		camera = Camera.get();
		return open;
	}

	public boolean isOpen() {
		return open && Camera.on();
	}

	public void close() {
		open = false;
	}

	public FileOperation getFileOperation() {
		return new FileOperation(this, camera);
	}

	public ImagePlayback getImagePlayback() {
		return new ImagePlayback(this, camera);
	}

	public VideoPlayback getVideoPlayback() {
		return new VideoPlayback(this, camera);
	}

	public EventManager getEventManager() {
		return camera.events;
	}

	public CameraProperties getProperties() {
		return camera.properties;
	}

	public Control getControl() {
		return new Control(this, camera);
	}
}
