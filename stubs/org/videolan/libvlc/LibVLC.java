/*
 * Stand-in for the libVLC Java binding's player (the video renderer is native code we don't have): it keeps
 * its settings and the MRL it is given, says it plays it and posts the player events to EventHandler's
 * handlers. It connects to nothing and draws nothing.
 */
package org.videolan.libvlc;

import android.view.Surface;

public class LibVLC {

	private int networkCaching;
	private float rate = 1f;
	private int hardwareAcceleration;
	private boolean aout = true;
	private boolean activityCreated;
	private Surface surface;
	private IVideoPlayer player;
	private String mrl;
	private long time;
	private boolean playing;

	public void setNetworkCaching(int networkCaching) {
		this.networkCaching = networkCaching;
	}

	public int getNetworkCaching() {
		return networkCaching;
	}

	public void closeAout() {
		aout = false;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public void setHardwareAcceleration(int hardwareAcceleration) {
		this.hardwareAcceleration = hardwareAcceleration;
	}

	public void eventVideoPlayerActivityCreated(boolean created) {
		activityCreated = created;
	}

	public void attachSurface(Surface surface, IVideoPlayer player) {
		this.surface = surface;
		this.player = player;
	}

	public void detachSurface() {
		surface = null;
		player = null;
	}

	public synchronized void playMRL(String mrl) {
		this.mrl = mrl;
		time = 0;
		playing = true;
		EventHandler.getInstance().post(EventHandler.MediaPlayerPlaying);
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void setTime(long time) {
		this.time = time;
	}

	public synchronized void stop() {
		if (!playing)
			return;
		playing = false;
		EventHandler.getInstance().post(EventHandler.MediaPlayerStopped);
	}
}
