/*
 * Shows a grid of photo and video mode icons, highlights the mode number passed in the
 * "selectmode" extra, and hands the tapped icon's mode number back to the caller. onCreate loads
 * the layout and calls initialize, which reads the extra and then binds and sets up the views; the
 * highlight comes last. Each tap ends the screen through returnMode. The mode numbers are 1 video,
 * 2 time lapse, 3 photo, 4 burst, 5 self timer, 6 photo burst, 7 edit, 8 freedom, 9 slow and 10
 * loop.
 */
package com.dorderex.denver.un.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

public class SelectModeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds this same instance, which serves as the Context for string and color lookups; it must
	 * be set before setupViews runs.
	 */
	private SelectModeActivity activity;

	/**
	 * The mode to highlight. The default 0 matches no case, so then no icon is highlighted.
	 */
	private int selectMode;
	
	/**
	 * Photo mode icons; a tap on each returns its own mode number, from 3 to 6.
	 */
	private ImageView photoIcon;
	private ImageView burstIcon;
	private ImageView selfTimerIcon;
	private ImageView photoBurstIcon;
	
	private TextView photoLabel;
	private TextView burstLabel;
	private TextView selfTimerLabel;
	private TextView photoBurstLabel;
	
	/**
	 * Video mode icons; a tap returns 1, 2, 7, 8, 9 or 10.
	 */
	private ImageView videoIcon;
	private ImageView timeLapseIcon;
	private ImageView editIcon;
	private ImageView freedomIcon;
	private ImageView slowIcon;
	private ImageView loopIcon;
	
	private TextView videoLabel;
	private TextView timeLapseLabel;
	private TextView editLabel;
	private TextView freedomLabel;
	private TextView slowLabel;
	private TextView loopLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mode);
		initialize();
	}

	private void initialize() {
		// Assigned first, because setupViews and the highlight methods read it.
		activity = this;

		LinearLayout mLayoutBg = (LinearLayout) findViewById(R.id.app_bg);
		
		mLayoutBg.setBackgroundColor(getResources().getColor(CameraApplication.bgColorRes));
		
		// Read before setupViews, since the highlight step at the end of setupViews depends on it.
		selectMode = getIntent().getIntExtra("selectmode", 0);
		
		bindViews();
		setupViews();
	}
	
	/**
	 * The caller receives the mode under IntentKeys.EXTRA_MODE with result code
	 * IntentKeys.SELECT_MODE, and this screen closes right after.
	 */
	private void returnMode(int mode) {
		Intent intent = new Intent();
		intent.putExtra(IntentKeys.EXTRA_MODE, mode);
		setResult(IntentKeys.SELECT_MODE, intent);
		finish();
	}
	
	private void bindViews() {
		// The slow-motion row is forced visible whatever the layout declares.
		findViewById(R.id.slow_ll).setVisibility(View.VISIBLE);
		photoLabel = (TextView) findViewById(R.id.photo_tv);
		burstLabel = (TextView) findViewById(R.id.burst_tv);
		selfTimerLabel = (TextView) findViewById(R.id.self_timer_tv);
		photoBurstLabel = (TextView) findViewById(R.id.photo_burst_tv);
		photoIcon = (ImageView) findViewById(R.id.photo_iv);
		burstIcon = (ImageView) findViewById(R.id.burst_iv);
		selfTimerIcon = (ImageView) findViewById(R.id.self_timer_iv);
		photoBurstIcon = (ImageView) findViewById(R.id.photo_burst_iv);
		videoIcon = (ImageView) findViewById(R.id.video_iv);
		timeLapseIcon = (ImageView) findViewById(R.id.time_lapse_iv);
		videoLabel = (TextView) findViewById(R.id.video_tv);
		timeLapseLabel = (TextView) findViewById(R.id.time_lapse_tv);
		
		slowIcon = (ImageView) findViewById(R.id.slow_iv);
		slowLabel = (TextView) findViewById(R.id.slow_tv);
		loopIcon = (ImageView) findViewById(R.id.loop_iv);
		loopLabel = (TextView) findViewById(R.id.loop_tv);
		editIcon = (ImageView) findViewById(R.id.edit_iv);
		freedomIcon = (ImageView) findViewById(R.id.freedom_iv);
		editLabel = (TextView) findViewById(R.id.edit_tv);
		freedomLabel = (TextView) findViewById(R.id.freedom_tv);
	}
	
	private void setupViews() {
		// Every label text is set through StringUtil.getString at run time.
		slowLabel.setText(StringUtil.getString(activity, R.string.slowmotion));
		videoLabel.setText(StringUtil.getString(activity, R.string.mode_video));
		timeLapseLabel.setText(StringUtil.getString(activity, R.string.mode_time_lapse));
		editLabel.setText(StringUtil.getString(activity, R.string.mode_edit));
		freedomLabel.setText(StringUtil.getString(activity, R.string.mode_freedom));
		loopLabel.setText(StringUtil.getString(activity, R.string.setting_video_loop));
		photoLabel.setText(StringUtil.getString(activity, R.string.mode_photo));
		burstLabel.setText(StringUtil.getString(activity, R.string.mode_burst));
		selfTimerLabel.setText(StringUtil.getString(activity, R.string.mode_self_timer));
		photoBurstLabel.setText(StringUtil.getString(activity, R.string.mode_photo_burst));
		
		// All ten icons share this activity's onClick, which tells them apart by view id.
		photoIcon.setOnClickListener(this);
		burstIcon.setOnClickListener(this);
		selfTimerIcon.setOnClickListener(this);
		photoBurstIcon.setOnClickListener(this);
		slowIcon.setOnClickListener(this);
		videoIcon.setOnClickListener(this);
		timeLapseIcon.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		freedomIcon.setOnClickListener(this);
		loopIcon.setOnClickListener(this);

		// Runs last, once every view it touches has been bound and labelled.
		highlightSelectedMode();
	}
	
	private void highlightSelectedMode() {
		// Everything is reset to normal first, so at most one icon and label end up in the
		// selected look.
		resetModeColors();
		
		// Each case swaps one icon to its selected drawable and colors its label with
		// COLOR_SELECTED; for example, selectMode 9 highlights the slow icon and its label.
		switch(selectMode) {
		
		case 1:
			videoIcon.setImageResource(R.drawable.mode_video_press);
			videoLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 2:
			timeLapseIcon.setImageResource(R.drawable.mode_time_lapse_press);
			timeLapseLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 3:
			photoIcon.setImageResource(R.drawable.mode_camera_press);
			photoLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 4:
			burstIcon.setImageResource(R.drawable.mode_burst_press);
			burstLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 5:
			selfTimerIcon.setImageResource(R.drawable.mode_self_timer_press);
			selfTimerLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 6:
			photoBurstIcon.setImageResource(R.drawable.mode_photo_burst_press);
			photoBurstLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 7:
			editIcon.setImageResource(R.drawable.video_10_select);
			editLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 8:
			freedomIcon.setImageResource(R.drawable.video_free_select);
			freedomLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 9:
			slowIcon.setImageResource(R.drawable.video_low_action_select);
			slowLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		case 10:
			loopIcon.setImageResource(R.drawable.loop_video_active);
			loopLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_SELECTED));
			break;
		}
	}
	
	private void resetModeColors() {
		// Puts all ten icons back to their normal drawables and all ten labels back to
		// COLOR_NORMAL.
		videoIcon.setImageResource(R.drawable.iv_video);
		timeLapseIcon.setImageResource(R.drawable.iv_time_lapse);
		editIcon.setImageResource(R.drawable.video_10);
		freedomIcon.setImageResource(R.drawable.video_free);
		slowIcon.setImageResource(R.drawable.video_low_action);
		loopIcon.setImageResource(R.drawable.loop_video_disabled);
		
		photoIcon.setImageResource(R.drawable.iv_photo);
		burstIcon.setImageResource(R.drawable.iv_burst);
		selfTimerIcon.setImageResource(R.drawable.iv_self_timer);
		photoBurstIcon.setImageResource(R.drawable.iv_photo_burst);
		
		videoLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		timeLapseLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		editLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		freedomLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		slowLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		loopLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		
		photoLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		burstLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		selfTimerLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
		photoBurstLabel.setTextColor(StringUtil.getColor(activity, IntentKeys.COLOR_NORMAL));
	}

	@Override
	public void onClick(View v) {
		// Ids map to the same numbers the highlight uses, so reopening with the returned value
		// highlights the tapped icon; any other id does nothing and the screen stays open.
		switch(v.getId()) {
		
		case R.id.video_iv:
			returnMode(1);
			break;
		case R.id.time_lapse_iv:
			returnMode(2);
			break;
		case R.id.edit_iv:
			returnMode(7);
			break;
		case R.id.freedom_iv:
			returnMode(8);
			break;
		case R.id.photo_iv:
			returnMode(3);
			break;
		case R.id.burst_iv:
			returnMode(4);
			break;
		case R.id.self_timer_iv:
			returnMode(5);
			break;
		case R.id.photo_burst_iv:
			returnMode(6);
			break;	
		case R.id.loop_iv:
			returnMode(10);
			break;	
		case R.id.slow_iv:
			returnMode(9);
			break;
			default:
			break;
		}
	}
}
