/*
 * Broadcast receiver that redraws the Main screen's Wi-Fi signal icon from the current
 * connection's signal strength, once when built and again on every broadcast it receives.
 */
package com.dorderex.denver.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

class WifiSignalReceiver extends BroadcastReceiver {
	final Main owner;
	private WifiManager wifiManager;
	
	public WifiSignalReceiver(Main main) {
		this.owner = main;
		wifiManager = (WifiManager)main.getSystemService(Context.WIFI_SERVICE);
		updateSignalIcon();
	}
	
	private void updateSignalIcon() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// A null BSSID means no network is joined, and the icon is then left as it was.
		if (wifiInfo.getBSSID() != null) {
			// The RSSI is mapped onto 8 levels, 0 to 7, and each pair of levels shares one of four
			// icons. For example, level 5 shows wifi_signal_3.
			int signalLevel = WifiManager.calculateSignalLevel(
					wifiInfo.getRssi(), 8);
			AppLog.i("Main", "SS: " + signalLevel);
			switch (signalLevel) {
			case 0:
			case 1:
				owner.wifiSignalView.setImageResource(R.drawable.wifi_signal_1);
				break;
			case 2:
			case 3:
				owner.wifiSignalView.setImageResource(R.drawable.wifi_signal_2);
				break;
			case 4:
			case 5:
				owner.wifiSignalView.setImageResource(R.drawable.wifi_signal_3);
				break;
			case 6:
			case 7:
				owner.wifiSignalView.setImageResource(R.drawable.wifi_signal_4);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		updateSignalIcon();
	}
}
