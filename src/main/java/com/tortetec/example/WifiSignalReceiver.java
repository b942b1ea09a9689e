/*
 * Keeps VideoActivity's Wi-Fi icon in line with the current connection. The constructor draws it
 * once and every received broadcast redraws it. The connection's RSSI is bucketed into eight
 * levels, pairs of levels share one of four signal icons, and a connection without a BSSID shows
 * the no-Wi-Fi icon.
 */
package com.tortetec.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.denver.R;
import com.dorderex.denver.util.CameraUtil;

 class WifiSignalReceiver extends BroadcastReceiver {
    final VideoActivity activity;
    private WifiManager wifiManager;

    public WifiSignalReceiver(VideoActivity videoActivity) {
        this.activity = videoActivity;
        this.wifiManager = (WifiManager) videoActivity.getSystemService("wifi");
        // The icon is drawn here, before any broadcast arrives, so wifiLevelIcon must already be
        // set when the receiver is constructed.
        refreshSignalLevel();
    }

    private void refreshSignalLevel() {
        WifiInfo connectionInfo = ((WifiManager) this.activity.getSystemService("wifi")).getConnectionInfo();
        String bssid = connectionInfo.getBSSID();
        // getBSSID returns null when the device has no Wi-Fi association. The switch is then
        // skipped, and the line after it sets the no-Wi-Fi icon.
        if (bssid != null) {
            // eight signal levels are shown with four icons
            int signalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 8);
            CameraUtil.log("Main", "SS: " + signalLevel);
            // Every case, default included, returns, so the no-Wi-Fi line runs only when bssid is
            // null. With eight levels the result is 0 to 7, so level 5 falls in the 4-5 pair and
            // shows wifi_signal_3.
            switch (signalLevel) {
                case 0:
                case 1:
                    this.activity.wifiLevelIcon.setImageResource(R.drawable.wifi_signal_1);
                    return;
                case 2:
                case 3:
                    this.activity.wifiLevelIcon.setImageResource(R.drawable.wifi_signal_2);
                    return;
                case 4:
                case 5:
                    this.activity.wifiLevelIcon.setImageResource(R.drawable.wifi_signal_3);
                    return;
                case 6:
                case 7:
                    this.activity.wifiLevelIcon.setImageResource(R.drawable.wifi_signal_4);
                    return;
                default:
                    return;
            }
        }
        this.activity.wifiLevelIcon.setImageResource(R.drawable.no_wifi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; each broadcast just re-reads the current connection info.
        refreshSignalLevel();
    }
}
