/*
 * Plays a camera clip through VideoPlayback. onCreate reads the clip list and index, wires the
 * controls, and registers three event listeners with the EventManager. Each listener's callback
 * posts a message to handler, so the UI work runs on the main thread. handler shows decoded
 * frames, moves the seek bar, and on message 7 or 17 tears playback down. The worker threads'
 * futures, the executor and currentTime are volatile because they are shared between those threads
 * and the main thread.
 */
package com.dorderex.denver.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.util.PlayTimeFormat;
import com.icatch.wificam.app.EventManager;
import com.icatch.wificam.app.VideoPlayback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Plays one of the camera's clips as a stream: its frames and sound, play/pause/resume, seek with the time
 * labels, and the end of the clip.
 */
public class PbVideoActivity extends Activity {

	/**
	 * Both are read once, when the activity object is constructed and before onCreate, so the
	 * camera session must already be set up.
	 */
	VideoPlayback videoPlayback = CameraSession.getVideoPlayback();
	/** The same stream, for its audio buffers. */
	VideoPlayback sdkPlayback = videoPlayback;
	EventManager eventManager = CameraSession.getEventManager();
	/**
	 * Each is created and registered in onCreate and is then held here.
	 */
	com.icatch.wificam.a.c playEndListener;
	com.icatch.wificam.a.c streamCloseListener;
	com.icatch.wificam.a.c progressListener;
	FrameCache frameCache = new FrameCache(this, 8192);
	List fileList;
	/**
	 * An index into fileList taken from the "curIndex" extra (default 0); it must be within
	 * fileList or the title lookup in onCreate throws.
	 */
	int curVideoIdx;
	/** 1 playing, 2 idle, 3 paused. */
	int mode = 2;
	boolean autoPlay;
	boolean playing;
	Toast toast;
	SeekBar seekBar;
	ImageView playPauseButton;
	ImageView videoView;
	TextView totalTimeText;
	TextView currentTimeText;
	int videoLength;
	int lastProgress;
	double curPosition;
	volatile double currentTime;
	ExecutorService executor;
	/**
	 * Volatile because a worker thread may set these while stopPlayThreads reads them on the main
	 * thread.
	 */
	volatile Future videoFrameFuture;
	volatile Future audioFuture;
	AudioTrack audioTrack;
	Bitmap frameBitmap;
	volatile boolean streaming;

	final VideoHandler handler = new VideoHandler(this) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // a frame
				videoView.setImageBitmap(frameBitmap);
				videoView.invalidate();
				break;
			case 8: // progress, arg2 in hundredths of a second
				// Progress is applied only while playing (mode 1) and not while the user holds the
				// bar, so it does not move the thumb out from under a drag.
				if (mode == 1 && !seekBar.isPressed()) {
					seekBar.setProgress(msg.arg2);
				}
				break;
			// StreamCloseListener posts 7; both cases reset to idle (mode 2) with the play icon
			// and the bar at 0.
			case 7: // the stream closed
			case 17: // the end
				stopPlayThreads();
				videoPlayback.stopPlaybackStream();
				mode = 2;
				playPauseButton.setImageResource(R.drawable.play);
				seekBar.setProgress(0);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_video);
		fileList = ((CameraApplication) getApplication()).getPages();
		curVideoIdx = getIntent().getIntExtra("curIndex", 0);
		seekBar = (SeekBar) findViewById(R.id.video_seek);
		playPauseButton = (ImageView) findViewById(R.id.video_play);
		videoView = (ImageView) findViewById(R.id.video_view);
		totalTimeText = (TextView) findViewById(R.id.video_total_time);
		currentTimeText = (TextView) findViewById(R.id.video_current_time);
		((TextView) findViewById(R.id.video_name)).setText(((com.icatch.wificam.a.b.d) fileList.get(curVideoIdx)).c());
		playPauseButton.setOnClickListener(new PlayPauseListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		findViewById(R.id.video_back).setOnClickListener(new BackClickListener(this));
		videoView.setOnClickListener(new EmptyClickListener(this));
		playEndListener = new VideoEndListener(this);
		streamCloseListener = new StreamCloseListener(this);
		progressListener = new ProgressListener(this);
		// Each listener, when called, posts a message to handler.
		eventManager.addEventListener(70, playEndListener);
		eventManager.addEventListener(69, streamCloseListener);
		eventManager.addEventListener(67, progressListener);
	}

	/** Ends the frame and audio threads. */
	void stopPlayThreads() {
		// Each is null-checked because playback may never have started; cancel(true) interrupts a
		// running task.
		if (videoFrameFuture != null) {
			videoFrameFuture.cancel(true);
		}
		if (audioFuture != null) {
			audioFuture.cancel(true);
		}
		// After shutdown this executor accepts no tasks, so a later play needs a new one.
		if (executor != null) {
			executor.shutdown();
		}
	}

	void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
