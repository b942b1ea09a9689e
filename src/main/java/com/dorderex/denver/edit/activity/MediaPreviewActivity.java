package com.dorderex.denver.edit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderex.denver.R;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the clip a camera screen has just downloaded and re-encoded ("path"), with its name ("file_name")
 * and its length.
 */
public class MediaPreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_preview);
		String path = getIntent().getStringExtra("path");
		((TextView) findViewById(R.id.media_name)).setText(getName());
		long ms = getDuration(path);
		((TextView) findViewById(R.id.media_length)).setText(String.format("%02d:%02d", ms / 60000, ms / 1000 % 60));
		VideoView video = (VideoView) findViewById(R.id.media_video);
		video.setVideoPath(path);
		video.start();
	}

	String getName() {
		return getIntent().getStringExtra("file_name");
	}

	/** The clip's length in ms, as ffmpeg reads it. */
	long getDuration(String path) {
		try {
			return (long) (Double.parseDouble(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(path)).getString("duration")) * 1000);
		} catch (JSONException e) {
			return 0;
		}
	}
}
