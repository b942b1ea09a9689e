package com.dorderex.denver.edit.activity;

/**
 * Plays the clip a camera screen has just downloaded and copied ("path"), with its name ("file_path") and
 * the length its caller recorded ("file_duration", ms).
 */
public class VideoNewCutActivity extends MediaPreviewActivity {

	@Override
	String getName() {
		return getIntent().getStringExtra("file_path");
	}

	@Override
	long getDuration(String path) {
		return getIntent().getLongExtra("file_duration", 0);
	}
}
