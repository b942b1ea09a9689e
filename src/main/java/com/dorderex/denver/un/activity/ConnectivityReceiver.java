package com.dorderex.denver.un.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the connection on each change (and once by hand with a null intent): with no network
 * left the camera is gone, and the exit dialog is shown.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final CameraMain cameraMain;

	ConnectivityReceiver(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) cameraMain.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			cameraMain.showExitDialog();
		}
	}
}
