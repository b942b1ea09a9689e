package com.tortetec.example;

import android.net.wifi.WifiInfo;

import java.util.Map;

/** Shows the camera's Wi-Fi name and password (the phone's connection info is not shown). */
class UpdateWifiInfoTask implements Runnable {
    final MenuActivity activity;
    private final Map info;

    UpdateWifiInfoTask(MenuActivity activity, Map map, WifiInfo wifiInfo) {
        this.activity = activity;
        this.info = map;
    }

    @Override
    public void run() {
        activity.SSIDText.setText((String) info.get("ssid"));
        activity.passwordText.setText((String) info.get("passphrase"));
    }
}
