package com.dorderex.denver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.UNDevice;
import com.softwinner.un.tool.util.UNTool;

/**
 * The connection steps of ConnectActivity, on the main thread:
 * -2 the current probe found no camera (the next probe, or after all four the timeout dialog);
 * 1 the JSON session answered; 3 / 5 its status names system_mode / sys_mode (5 also: start the target);
 * 100 the UN camera is connected; 101 search the LAN; 102 connect to the device found; 103 send an IOCtrl command.
 */
class ConnectHandler extends Handler {

	final ConnectActivity activity;

	ConnectHandler(ConnectActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			if (activity.stepCount < 3) {
				activity.advanceConnectStep();
			} else {
				activity.cancelTimers();
				activity.loadingBar.setVisibility(View.GONE);
				activity.connectingText.setVisibility(View.GONE);
				activity.showTimeoutDialog();
			}
			break;
		case 1:
			activity.cancelTimers();
			if (ConnectActivity.connectMode == 5 || ConnectActivity.connectMode == 7 || ConnectActivity.connectMode == 10) {
				activity.onCameraConnected();
			}
			break;
		case 3:
			activity.onSessionReady();
			break;
		case 5:
			activity.startTargetActivity();
			break;
		case 100:
			activity.requestFileList();
			break;
		case 101:
			UNTool.getInstance().sendSearchDevice();
			break;
		case 102:
			activity.sendConnectDevice((UNDevice) msg.obj);
			break;
		case 103:
			activity.sendIOCtrlMsg((IOCtrlMessage) msg.obj);
			break;
		}
	}
}
