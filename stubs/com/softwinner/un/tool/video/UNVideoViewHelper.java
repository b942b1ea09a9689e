/*
 * Stand-in for the UN camera SDK's live-view helper (com.softwinner.un.tool.video.UNVideoViewHelper): puts
 * the video view into the given layout and tells the listener, on the UI thread, whether the stream of the
 * connected camera plays.
 */
package com.softwinner.un.tool.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.softwinner.un.tool.util.UNTool;

public class UNVideoViewHelper {

	public interface UNVideoViewListener {
		void onVideoPlay();

		void onVideoStop();
	}

	private final SurfaceView view;
	private final Handler ui = new Handler(Looper.getMainLooper());

	public UNVideoViewHelper(Context context, ViewGroup parent) {
		view = new SurfaceView(context);
		parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private UNVideoViewListener listener;

	public void setVideoViewListener(UNVideoViewListener listener) {
		this.listener = listener;
		startVideo();
	}

	/** Plays the connected camera's stream (the listener hears onVideoPlay), or says it stopped. */
	public void startVideo() {
		tell(UNTool.getInstance().streaming());
	}

	public void stopVideo() {
		tell(false);
	}

	private void tell(final boolean playing) {
		final UNVideoViewListener l = listener;
		ui.post(new Runnable() {
			public void run() {
				view.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
				if (l == null) {
					return;
				}
				if (playing) {
					l.onVideoPlay();
				} else {
					l.onVideoStop();
				}
			}
		});
	}
}
