/*
 * Reads the current connection's RSSI on each broadcast it receives and shows the matching one of
 * four signal icons in CameraMain's level icon.
 */
package com.dorderex.denver.un.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.dorderex.denver.R;

/**
 * Shows the Wi-Fi signal on each RSSI broadcast: four levels, four icons.
 */
class SignalReceiver extends BroadcastReceiver {

	private static final int[] ICONS = { R.drawable.wifi_signal_1, R.drawable.wifi_signal_2,
			R.drawable.wifi_signal_3, R.drawable.wifi_signal_4 };
	final CameraMain cameraMain;

	SignalReceiver(CameraMain main) {
		cameraMain = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Asking for ICONS.length levels gives a level from 0 to 3, so it indexes ICONS directly,
		// and adding an icon adds a level.
		int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), ICONS.length);
		cameraMain.wifiLevelIcon.setImageResource(ICONS[level]);
	}
}
