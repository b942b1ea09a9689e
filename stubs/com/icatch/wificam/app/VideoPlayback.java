/*
 * Stand-in for the iCatch WiFi-camera SDK's video playback (a vendor library): plays a clip of the card as a
 * stream. The clip's length is read from its MP4 header; the position runs with the clock while playing;
 * each video frame (640x360 RGBA, 10 a second) and each audio buffer (0.1 s of 44.1 kHz stereo PCM16) is
 * computed from the position. Progress (67), stream closed (69) and end (70) go to the event listeners.
 */
package com.icatch.wificam.app;

import com.icatch.wificam.a.a.a_2;
import com.icatch.wificam.a.a.aa;
import com.icatch.wificam.a.a.ad;
import com.icatch.wificam.a.a.ag;
import com.icatch.wificam.a.a.b;
import com.icatch.wificam.a.a.c;
import com.icatch.wificam.a.a.h;
import com.icatch.wificam.a.a.j;
import com.icatch.wificam.a.a.q;
import com.icatch.wificam.a.a.t;
import com.icatch.wificam.a.a.y;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoPlayback {

	public static final int WIDTH = 640, HEIGHT = 360;
	static final int AUDIO_BYTES = 4410 * 4;

	private final Session session;
	private final Camera camera;
	private d file;
	private double length;
	private boolean audio;
	private volatile boolean closed = true;
	private volatile boolean paused;
	private double basePosition;
	private long baseTime;
	private long lastFrame;
	private double audioPosition;

	VideoPlayback(Session session, Camera camera) {
		this.session = session;
		this.camera = camera;
	}

	public synchronized boolean startPlaybackStream(d file) {
		File source = session.isOpen() ? camera.file(file) : null;
		if (source == null) {
			return false;
		}
		byte[] data;
		try {
			data = FileOperation.read(new FileInputStream(source));
		} catch (IOException ex) {
			return false;
		}
		stopPlaybackStream();
		this.file = file;
		length = duration(data);
		audio = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).contains("soun");
		basePosition = 0;
		audioPosition = 0;
		baseTime = System.currentTimeMillis();
		paused = false;
		closed = false;
		Thread events = new Thread(new Runnable() {
			public void run() {
				sendEvents();
			}
		}, "icatch-playback-events");
		events.setDaemon(true);
		events.start();
		return true;
	}

	/** The clip's length in hundredths of a second. */
	public synchronized int getLength() {
		return (int) Math.round(length * 100);
	}

	public boolean hasAudioStream() {
		return audio;
	}

	public synchronized boolean pausePlayback() {
		if (closed || paused) {
			return false;
		}
		basePosition = position();
		paused = true;
		return true;
	}

	public synchronized boolean resumePlayback() {
		if (closed || !paused) {
			return false;
		}
		baseTime = System.currentTimeMillis();
		paused = false;
		return true;
	}

	/** Moves to the position in seconds; false when it is outside the clip. */
	public synchronized boolean seek(double seconds) throws q {
		if (file == null || closed) {
			throw new q("no stream");
		}
		if (seconds < 0 || seconds > length) {
			return false;
		}
		basePosition = seconds;
		audioPosition = seconds;
		baseTime = System.currentTimeMillis();
		return true;
	}

	public synchronized boolean stopPlaybackStream() {
		if (file == null) {
			return false;
		}
		closed = true;
		int handle = file.a();
		file = null;
		camera.events.fire(Camera.EVENT_STREAM_CLOSED, handle, 0);
		return true;
	}

	/** The next video frame, 10 a second: a colour and a bar that follow the position. */
	public boolean a(f buffer) throws y, b, c, j, ad, aa, h, ag, t {
		check(buffer);
		if (buffer.a().length < WIDTH * HEIGHT * 4) {
			throw new b("frame needs " + WIDTH * HEIGHT * 4 + " bytes");
		}
		long wait = lastFrame + 100 - System.currentTimeMillis();
		sleep(paused ? 50 : wait);
		if (paused) {
			throw new ad("paused");
		}
		double position;
		synchronized (this) {
			if (closed) {
				throw new ag("stream closed");
			}
			position = position();
			lastFrame = System.currentTimeMillis();
		}
		byte[] pixels = buffer.a();
		int shade = (int) (255 * position / Math.max(length, 0.01));
		int bar = WIDTH * shade / 255;
		for (int i = 0; i < WIDTH * HEIGHT; i++) {
			boolean inBar = i / WIDTH < 20 && i % WIDTH < bar;
			pixels[4 * i] = (byte) (inBar ? 255 : shade);
			pixels[4 * i + 1] = (byte) (inBar ? 255 : 128);
			pixels[4 * i + 2] = (byte) (inBar ? 255 : 255 - shade);
			pixels[4 * i + 3] = (byte) 255;
		}
		buffer.fill(WIDTH * HEIGHT * 4, position);
		return true;
	}

	/** The next 0.1 s of sound: a 440 Hz tone from the audio position, kept at most 0.2 s ahead of the picture. */
	public boolean b(f buffer) throws b, ad, aa, y, c, j, h, a_2, t {
		check(buffer);
		if (!audio) {
			throw new a_2("no audio stream");
		}
		if (buffer.a().length < AUDIO_BYTES) {
			throw new b("audio needs " + AUDIO_BYTES + " bytes");
		}
		double start;
		synchronized (this) {
			start = audioPosition;
		}
		sleep((long) ((start - position() - 0.2) * 1000));
		synchronized (this) {
			if (closed || paused) {
				throw new aa("stream not running");
			}
			start = audioPosition;
			audioPosition += 0.1;
		}
		byte[] pcm = buffer.a();
		for (int i = 0; i < AUDIO_BYTES / 4; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (start + i / 44100.0)));
			pcm[4 * i] = pcm[4 * i + 2] = (byte) s;
			pcm[4 * i + 1] = pcm[4 * i + 3] = (byte) (s >> 8);
		}
		buffer.fill(AUDIO_BYTES, start);
		return true;
	}

	private void check(f buffer) throws h, y, j, aa {
		if (buffer == null || buffer.a() == null) {
			throw new h("no buffer");
		}
		if (!Camera.on()) {
			throw new y("camera not reachable");
		}
		if (!session.isOpen()) {
			throw new j("session closed");
		}
		if (file == null && closed) {
			sleep(50);
			throw new aa("no stream");
		}
	}

	private synchronized double position() {
		double p = paused ? basePosition : basePosition + (System.currentTimeMillis() - baseTime) / 1000.0;
		return Math.min(p, length);
	}

	/** Progress every 0.1 s while playing; at the end, the end event and the stream closes. */
	private void sendEvents() {
		while (!closed) {
			sleep(100);
			int handle;
			double position;
			synchronized (this) {
				if (closed || paused || file == null) {
					continue;
				}
				handle = file.a();
				position = position();
				if (position >= length) {
					closed = true;
				}
			}
			camera.events.fire(Camera.EVENT_PROGRESS, handle, position);
			if (closed) {
				camera.events.fire(Camera.EVENT_PLAY_END, handle, length);
			}
		}
	}

	/** mvhd duration / timescale, in seconds. */
	static double duration(byte[] data) {
		String s = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
		int i = s.indexOf("mvhd");
		if (i < 0) {
			return 0;
		}
		boolean v1 = data[i + 4] == 1;
		long scale = number(data, i + (v1 ? 24 : 16), 4);
		long duration = number(data, i + (v1 ? 28 : 20), v1 ? 8 : 4);
		return scale == 0 ? 0 : (double) duration / scale;
	}

	private static long number(byte[] data, int at, int n) {
		long v = 0;
		for (int k = 0; k < n; k++) {
			v = (v << 8) | (data[at + k] & 0xff);
		}
		return v;
	}

	private static void sleep(long ms) {
		if (ms > 0) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
