/*
 * Lets the user pick a capture mode. onCreate reads the current mode from the "selectmode" extra,
 * hides the unused rows, sets the labels and listeners, and highlights the icon for that mode.
 * Tapping an icon returns its mode number to the caller and closes the screen. Numbers come in
 * through the extra and go back out under IntentKeys.EXTRA_MODE, but setDrawable and onClick each
 * keep their own number-to-icon mapping.
 */
package com.tortetec.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

/*
 * 功能：选择模式页面
 */
public class SelectModeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Same object as this; passed to StringUtil for strings and colors.
	 */
	private SelectModeActivity obj;
	private ImageView videoImage, timeLapseImage, editImage, freedomImage,
			burstImage,photoImage, selfTimerImage, photoBurstImage,
			loopImage;
	private TextView videoText, burstText,photoText, selfTimerText, photoBurstText,
			timeLapseText, editText, loopText, freedomText;
	/**
	 * Mode number from the "selectmode" extra, or 0 when the extra is absent; it only decides
	 * which icon starts highlighted.
	 */
	private int mode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mode);
		obj = this;
		mode = getIntent().getIntExtra("selectmode", 0);
		initWindow();
		// findViews must run before setViews, which dereferences every view field that findViews
		// assigns; mode is read earlier because setViews ends in setDrawable.
		findViews();
		setViews();
	}

	/**
	 * Puts the chosen number under IntentKeys.EXTRA_MODE and uses IntentKeys.SELECT_MODE as the
	 * result code instead of RESULT_OK, so the caller has to check for that code; finish then
	 * closes the screen.
	 */
	private void intent(int mode) {
		Intent intent = new Intent();
		intent.putExtra(IntentKeys.EXTRA_MODE, mode);
		this.setResult(IntentKeys.SELECT_MODE, intent);
		finish();
	}
	private  void findViews(){
		// Hides the edit, time-lapse, slow, auto, self-timer and burst rows and shows the loop
		// row. The views inside hidden rows are still looked up and wired, so they must exist in
		// the layout or setViews throws a NullPointerException.
		findViewById(R.id.edit_lll).setVisibility(View.GONE);
		findViewById(R.id.timelapse_ll).setVisibility(View.GONE);
		findViewById(R.id.loop_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.slow_ll).setVisibility(View.GONE);
		findViewById(R.id.auto_ll).setVisibility(View.GONE);
		findViewById(R.id.self_ll).setVisibility(View.GONE);
		findViewById(R.id.burst_ll).setVisibility(View.GONE);

		photoText = (TextView) findViewById(R.id.photo_tv);
		burstText = (TextView) findViewById(R.id.burst_tv);
		selfTimerText = (TextView) findViewById(R.id.self_timer_tv);
		photoBurstText = (TextView) findViewById(R.id.photo_burst_tv);
		photoImage = (ImageView) findViewById(R.id.photo_iv);
		burstImage = (ImageView) findViewById(R.id.burst_iv);
		selfTimerImage = (ImageView) findViewById(R.id.self_timer_iv);
		photoBurstImage = (ImageView) findViewById(R.id.photo_burst_iv);

		loopImage =(ImageView)findViewById(R.id.loop_iv);
		loopText = (TextView)findViewById(R.id.loop_tv);

		videoImage = (ImageView) findViewById(R.id.video_iv);
		timeLapseImage = (ImageView) findViewById(R.id.time_lapse_iv);
		videoText = (TextView) findViewById(R.id.video_tv);
		timeLapseText = (TextView) findViewById(R.id.time_lapse_tv);

		editImage= (ImageView) findViewById(R.id.edit_iv);
		editText = (TextView) findViewById(R.id.edit_tv);
		freedomImage =(ImageView) findViewById(R.id.freedom_iv);
		freedomText =(TextView) findViewById(R.id.freedom_tv);
		findViewById(R.id.slow_iv).setVisibility(View.GONE);
	}

	private void setViews() {

		videoText.setText(StringUtil.getString(obj, R.string.mode_video));
		timeLapseText.setText(StringUtil.getString(obj,
				R.string.mode_time_lapse));

		editText.setText(StringUtil.getString(obj, R.string.mode_edit));
		freedomText.setText(StringUtil.getString(obj, R.string.mode_freedom));

		photoText.setText(StringUtil.getString(obj, R.string.mode_photo));
		burstText.setText(StringUtil.getString(obj, R.string.mode_burst));
		selfTimerText.setText(StringUtil.getString(obj,
				R.string.mode_self_timer));
		photoBurstText.setText(StringUtil.getString(obj, R.string.mode_photo_burst));
		loopText.setText(StringUtil.getString(obj, R.string.setting_video_loop));

		// Every icon uses this activity as its listener, so onClick tells them apart by view id.
		photoImage.setOnClickListener(this);
		burstImage.setOnClickListener(this);
		selfTimerImage.setOnClickListener(this);
		photoBurstImage.setOnClickListener(this);

		videoImage.setOnClickListener(this);
		timeLapseImage.setOnClickListener(this);

		loopImage.setOnClickListener(this);
		editImage.setOnClickListener(this);
		freedomImage.setOnClickListener(this);
		setDrawable();
	}
	/**
	 * Puts all nine icons and labels in their normal state; edit, freedom and loop use their
	 * disabled drawables here.
	 */
	private void setAllDrawable(){
		videoImage.setImageResource(R.drawable.iv_video);
		timeLapseImage.setImageResource(R.drawable.iv_time_lapse);

		editImage.setImageResource(R.drawable.click_video_10_disable);
		freedomImage.setImageResource(R.drawable.click_video_free_disable);
		loopImage.setImageResource(R.drawable.click_video_loop_disable);

		photoImage.setImageResource(R.drawable.iv_photo);
		burstImage.setImageResource(R.drawable.iv_burst);
		selfTimerImage.setImageResource(R.drawable.iv_self_timer);
		photoBurstImage.setImageResource(R.drawable.iv_photo_burst);
		// Labels use IntentKeys.COLOR_NORMAL here and IntentKeys.COLOR_SELECTED when highlighted.
		loopText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_NORMAL));
		videoText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_NORMAL));
		timeLapseText.setTextColor(StringUtil.getColor(obj,
				IntentKeys.COLOR_NORMAL));
		editText.setTextColor(StringUtil.getColor(obj,
				IntentKeys.COLOR_NORMAL));
		freedomText.setTextColor(StringUtil.getColor(obj,
				IntentKeys.COLOR_NORMAL));

		photoText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_NORMAL));
		burstText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_NORMAL));
		selfTimerText.setTextColor(StringUtil.getColor(obj,
				IntentKeys.COLOR_NORMAL));
		photoBurstText.setTextColor(StringUtil.getColor(obj,
				IntentKeys.COLOR_NORMAL));
	}
	// resets all icons, then highlights the one for the current mode
	private void setDrawable(){
		setAllDrawable();
		// Mode 2 lights the loop icon, and 7 and 8 light the edit and freedom icons. A mode of 0,
		// or any number without a case such as 10, leaves everything in its normal state.
		switch (mode) {
		case 1:
			videoImage.setImageResource(R.drawable.mode_video_press);
			videoText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 2:
			loopImage.setImageResource(R.drawable.loop_video_active);
			loopText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 3:
			photoImage.setImageResource(R.drawable.mode_camera_press);
			photoText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 4:
			burstImage.setImageResource(R.drawable.mode_burst_press);
			burstText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 5:
			selfTimerImage
					.setImageResource(R.drawable.mode_self_timer_press);
			selfTimerText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 6:
			photoBurstImage
					.setImageResource(R.drawable.mode_photo_burst_press);
			photoBurstText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		case 7:
			editImage.setImageResource(R.drawable.video_10_select);
			editText.setTextColor(StringUtil.getColor(obj,IntentKeys.COLOR_SELECTED));
			break;
		case 8:
			freedomImage.setImageResource(R.drawable.video_free_select);
			freedomText.setTextColor(StringUtil.getColor(obj, IntentKeys.COLOR_SELECTED));
			break;
		default:
			break;
		}
	}
	public void onClick(View v) {
		// Icons map to result numbers as follows: video 1, time-lapse 2, photo 3, burst 4,
		// self-timer 5, photo-burst 6, edit 7, freedom 8 and loop 10. Any other id is ignored and
		// the screen stays open.
		switch (v.getId()) {
		case R.id.video_iv:
			intent(1);
			break;
		case R.id.time_lapse_iv:
			intent(2);
			break;
		case R.id.edit_iv:
			intent(7);
			break;
		case R.id.freedom_iv:
			intent(8);
			break;
		case R.id.photo_iv:
			intent(3);
			break;
		case R.id.burst_iv:
			intent(4);
			break;
		case R.id.self_timer_iv:
			intent(5);
			break;
		case R.id.photo_burst_iv:
			intent(6);
			break;
		case R.id.loop_iv:
			intent(10);
			break;
		default:
			break;
		}
	}
}
