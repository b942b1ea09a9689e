/*
 * Plays one video, taken from the intent's name and URL, in a VideoView, then lets the prev and
 * next buttons walk the optional list. Each step picks a MediaFile by index and calls play with
 * its name and URL.
 */
package com.dorderex.denver.movielist;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

import java.util.List;

/**
 * Plays the camera video at "url" (named "titlename"); with a list ("videolist": MediaFiles) the user steps
 * to the previous and next video from "index".
 */
public class VideoViewBuffer extends Activity implements View.OnClickListener {

	private List videoList;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_viewer);
		findViewById(R.id.viewer_prev).setOnClickListener(this);
		findViewById(R.id.viewer_next).setOnClickListener(this);
		videoList = (List) getIntent().getSerializableExtra("videolist");
		index = getIntent().getIntExtra("index", 0);
		play(getIntent().getStringExtra("titlename"), getIntent().getStringExtra("url"));
	}

	private void play(String name, String url) {
		((TextView) findViewById(R.id.viewer_name)).setText(name);
		VideoView video = (VideoView) findViewById(R.id.viewer_video);
		video.setVideoURI(Uri.parse(url));
		video.start();
	}

	@Override
	public void onClick(View v) {
		// Without a list the buttons do nothing.
		if (videoList == null || videoList.isEmpty())
			return;
		// Adding size-1 steps back one without going negative: with 5 videos, prev from 0 gives
		// (0+4)%5 = 4, and next from 4 gives 0.
		index = (index + (v.getId() == R.id.viewer_next ? 1 : videoList.size() - 1)) % videoList.size();
		MediaFile file = (MediaFile) videoList.get(index);
		play(file.getName(), file.getUrl());
	}
}
