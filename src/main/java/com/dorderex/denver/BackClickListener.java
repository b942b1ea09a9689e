package com.dorderex.denver;

import android.view.View;

/** The title bar's back button: leaves the app. */
class BackClickListener implements View.OnClickListener {

	final ConnectActivity activity;

	BackClickListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitApp();
	}
}
