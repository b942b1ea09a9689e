/*
 * Handles each broadcast by reading the connection's RSSI anew and setting the activity's Wi-Fi
 * icon to one of four signal drawables.
 */
package com.dorderex.denver.a12;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.denver.R;

/** Shows the Wi-Fi signal in four steps on each RSSI change. */
class WifiReceiver extends BroadcastReceiver {
	final PreviewActivity activity;

	WifiReceiver(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The received intent is not used, and the signal comes from WifiManager's current
		// connection info.
		WifiInfo info = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		int[] icons = { R.drawable.wifi_signal_1, R.drawable.wifi_signal_2, R.drawable.wifi_signal_3, R.drawable.wifi_signal_4 };
		// calculateSignalLevel with 4 levels yields 0 to 3, a valid index into the array, so a
		// weak signal gives 0 and wifi_signal_1.
		activity.wifiLevelIcon.setImageResource(icons[WifiManager.calculateSignalLevel(info.getRssi(), 4)]);
	}
}
