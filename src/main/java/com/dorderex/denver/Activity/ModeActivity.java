/*
 * Each MODES row drives one icon. Its label is set, its icon shows the confirmed image only when
 * its number equals the value passed in, and a tap finishes with that number as the result. The
 * loop and auto rows of the shared layout are hidden.
 */
package com.dorderex.denver.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;

/**
 * Main's capture-mode picker, on the mode pickers' layout: highlights the mode given as "currentmode"
 * and returns the one tapped under IntentKeys.EXTRA_MODE, in Main's numbering (see Main.applyMode).
 */
public class ModeActivity extends Activity {

	/** Icon, label, name and Main's number of each mode. */
	private static final int[][] MODES = { { R.id.photo_iv, R.id.photo_tv, R.string.mode_photo, 5 },
			{ R.id.self_timer_iv, R.id.self_timer_tv, R.string.mode_self_timer, 6 },
			{ R.id.time_lapse_iv, R.id.time_lapse_tv, R.string.mode_time_lapse, 9 },
			{ R.id.photo_burst_iv, R.id.photo_burst_tv, R.string.mode_photo_burst, 1 },
			{ R.id.video_iv, R.id.video_tv, R.string.mode_video, 4 },
			{ R.id.slow_iv, R.id.slow_tv, R.string.slowmotion, 2 },
			{ R.id.edit_iv, R.id.edit_tv, R.string.mode_edit, 7 },
			{ R.id.freedom_iv, R.id.freedom_tv, R.string.mode_freedom, 8 } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mode);
		findViewById(R.id.loop_ll).setVisibility(View.GONE);
		findViewById(R.id.auto_ll).setVisibility(View.GONE);
		// The default 0 matches none of the numbers in MODES, so no icon is highlighted when the
		// extra is missing.
		int current = getIntent().getIntExtra("currentmode", 0);
		for (final int[] mode : MODES) {
			TextView label = (TextView) findViewById(mode[1]);
			label.setText(mode[2]);
			ImageView icon = (ImageView) findViewById(mode[0]);
			icon.setImageResource(mode[3] == current ? R.drawable.image_confirm : R.drawable.image_unconfirm);
			icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each listener holds its own row, so a tap returns that row's number; for
					// example, slow motion returns 2.
					setResult(RESULT_OK, new Intent().putExtra(IntentKeys.EXTRA_MODE, mode[3]));
					finish();
				}
			});
		}
	}
}
