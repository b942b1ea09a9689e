package com.tortetec.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;

/** The phone's Wi-Fi as the camera screens need it: the hotspot state, the camera's MAC, the camera's IP on the hotspot. */
public class WifiCameraClient {

	private final WifiManager wifiManager;

	public WifiCameraClient(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** The phone's hotspot state (WifiManager's hidden getWifiApState); disabled when it cannot be read. */
	public WifiState getWifiApState() {
		try {
			int state = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(wifiManager) - 10;
			return state >= 0 && state < 5 ? WifiState.values()[state] : WifiState.WIFI_AP_STATE_DISABLED;
		} catch (Exception e) {
			return WifiState.WIFI_AP_STATE_DISABLED;
		}
	}

	/** The MAC of the access point the phone is joined to: the camera's. */
	public String getMacAddress() {
		return wifiManager.getConnectionInfo().getBSSID();
	}

	/**
	 * Finds the camera among the clients of the phone's hotspot by its MAC (the ARP table) on a worker thread and
	 * hands its IP to the callback, or null when it is not there (or, if reachable is asked, does not answer).
	 */
	public void connectDevice(final String mac, final boolean reachable, final DeviceIpCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				String ip = null;
				try {
					BufferedReader arp = new BufferedReader(new FileReader("/proc/net/arp"));
					for (String line = arp.readLine(); line != null && ip == null; line = arp.readLine()) {
						String[] cols = line.trim().split("\\s+");
						if (cols.length > 3 && cols[3].equalsIgnoreCase(mac)) {
							ip = cols[0];
						}
					}
					arp.close();
					if (ip != null && reachable && !InetAddress.getByName(ip).isReachable(3000)) {
						ip = null;
					}
				} catch (Exception e) {
					ip = null;
				}
				callback.onDeviceIp(ip);
			}
		}).start();
	}
}
