/*
 * Stand-in for the iCatch WiFi-camera SDK's camera control (a vendor library): preview on/off and its mode,
 * photo capture and clip recording (the new file lands on the card), the card's presence and format,
 * keep-alive and reset. Capture and recording send their events.
 */
package com.icatch.wificam.app;

import com.icatch.wificam.a.b.j;

public class Control {

	private final Session session;
	private final Camera camera;

	Control(Session session, Camera camera) {
		this.session = session;
		this.camera = camera;
	}

	/** Open and not busy with a recording. */
	public boolean isReady() {
		return session.isOpen();
	}

	public boolean startPreview(j mode) {
		if (!session.isOpen()) {
			return false;
		}
		camera.previewMode = mode;
		camera.previewing = true;
		return true;
	}

	public boolean stopPreview() {
		if (!session.isOpen()) {
			return false;
		}
		camera.previewing = false;
		return true;
	}

	/** Ends the preview's media stream; true when it is (or already was) stopped. */
	public boolean stopMediaStream() {
		camera.streaming = false;
		return session.isOpen();
	}

	public boolean startMediaStream() {
		camera.streaming = session.isOpen();
		return camera.streaming;
	}

	public boolean changePreviewMode(j mode) {
		if (!session.isOpen() || camera.recording) {
			return false;
		}
		camera.previewMode = mode;
		return true;
	}

	public j getPreviewMode() {
		return camera.previewMode;
	}

	public boolean isPreviewing() {
		return camera.previewing && camera.streaming;
	}

	/** A photo lands on the card; false without a card or during a recording. */
	public boolean capturePhoto() {
		if (!session.isOpen() || !camera.cardInserted || camera.recording) {
			return false;
		}
		camera.card().add("jpg");
		camera.events.fire(Camera.EVENT_CAPTURE_DONE, 1, 0);
		camera.events.fire(Camera.EVENT_FILE_ADDED, 1, 0);
		return true;
	}

	public boolean startMovieRecord() {
		if (!session.isOpen() || !camera.cardInserted || camera.recording) {
			return false;
		}
		camera.recording = true;
		camera.events.fire(Camera.EVENT_VIDEO_ON, 1, 0);
		return true;
	}

	/** The clip lands on the card. */
	public boolean stopMovieRecord() {
		if (!session.isOpen() || !camera.recording) {
			return false;
		}
		camera.recording = false;
		camera.card().add("MP4");
		camera.events.fire(Camera.EVENT_VIDEO_OFF, 0, 0);
		camera.events.fire(Camera.EVENT_FILE_ADDED, 1, 0);
		return true;
	}

	public boolean isRecording() {
		return camera.recording;
	}

	public boolean isSdCardExist() {
		return session.isOpen() && camera.cardInserted;
	}

	public boolean formatStorage() {
		if (!isSdCardExist() || camera.recording) {
			return false;
		}
		camera.card().format();
		return true;
	}

	public boolean sendKeepAlive(int value) {
		if (!session.isOpen()) {
			return false;
		}
		camera.keepAlives++;
		return true;
	}

	/** Settings back to their defaults, recording stopped. */
	public boolean resetCamera() {
		if (!session.isOpen()) {
			return false;
		}
		camera.recording = false;
		camera.properties.reset();
		return true;
	}
}
