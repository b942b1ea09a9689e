package com.dorderex.denver.un.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.util.ui.BaseActivity;

/**
 * The UN camera's settings: video resolution, photo size, time-lapse and burst. A tap opens the
 * choices; the chosen one is sent (Apply*Listener), and once the camera has answered
 * (*WaitThread) the settings are read again and shown.
 */
public class CameraSetting extends BaseActivity implements SettingsHost, View.OnClickListener, Runnable {

	UNTool connection;
	private TextView[] values;
	private static final int[] OPTIONS = { R.array.setting_video_size, R.array.setting_photo_size,
			R.array.setting_video_time, R.array.setting_video_short };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.un_camera_setting);
		initTitleBar();
		connection = UNTool.getInstance();
		values = new TextView[] { (TextView) findViewById(R.id.un_video_size), (TextView) findViewById(R.id.un_photo_size),
				(TextView) findViewById(R.id.un_timelapse), (TextView) findViewById(R.id.un_burst) };
		for (TextView value : values) {
			value.setOnClickListener(this);
		}
		refreshSettings();
	}

	/** Shows the settings the camera last reported. */
	final void refreshSettings() {
		int[] current = current();
		for (int i = 0; i < values.length; i++) {
			values[i].setText(getResources().getStringArray(OPTIONS[i])[current[i]]);
		}
	}

	private int[] current() {
		UNIOCtrlDefs.AW_cdr_net_config settings = CameraApplication.settings;
		return new int[] { settings.record_quality, settings.photo_quality, settings.video_timelapse, settings.photo_shot };
	}

	@Override
	public void onClick(View view) {
		int row = java.util.Arrays.asList(values).indexOf(view);
		DialogInterface.OnClickListener[] apply = { new ApplyVideoSizeListener(this),
				new ApplyPhotoSizeListener(this), new ApplyTimeLapseListener(this),
				new ApplyBurstListener(this) };
		new AlertDialog.Builder(this).setSingleChoiceItems(OPTIONS[row], current()[row], apply[row])
				.setNegativeButton(R.string.cancel, new DismissOnlyListener(this)).create().show();
	}

	/** Sends a command with its value (-1: none). */
	final void sendCommand(int command, int value) {
		byte[] data = value == -1 ? null : UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(value);
		connection.sendIOCtrlMsg(new IOCtrlMessage(ConnectActivity.currentDevice.getSid(), command, data,
				data == null ? 0 : data.length));
	}

	/**
	 * 0: the camera has answered the setting; its settings are read again and shown. 1: the
	 * screen closes (the live view reads the camera again when it comes back).
	 */
	final void finishSettingChange(int how) {
		if (how == 1) {
			finish();
			return;
		}
		CameraApplication.statusReceived = false;
		sendCommand(0xA034, -1);
		CameraMain.waitFor(true);
		runOnUiThread(this);
	}

	@Override
	public void run() {
		refreshSettings();
	}
}
