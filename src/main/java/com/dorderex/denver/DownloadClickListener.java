package com.dorderex.denver;

import android.view.View;

/** The download button, which the connect screen always hides; nothing tells what it would do. */
class DownloadClickListener implements View.OnClickListener {

	final ConnectActivity activity;

	DownloadClickListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
