package com.dorderex.denver;

import android.view.View;

/**
 * "Connect to camera": shows that the app is looking and starts the probe chain with the SDK camera.
 */
class WifiConnectClickListener implements View.OnClickListener {

	final ConnectActivity activity;

	WifiConnectClickListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.connectingText.setVisibility(View.VISIBLE);
		activity.stepCount = 0;
		ConnectActivity.connectMode = 30;
		activity.startSearchTimer();
	}
}
