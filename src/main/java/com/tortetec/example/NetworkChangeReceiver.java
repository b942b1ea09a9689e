/*
 * Reacts to connectivity broadcasts for VideoActivity by checking the mobile and Wi-Fi network
 * infos. When neither keeps a connection, it shows a dialog whose OK button ends the app's
 * process. The two branches differ only in the listener they attach, NoNetworkExitListener or
 * DisconnectExitListener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

 class NetworkChangeReceiver extends BroadcastReceiver {
    final VideoActivity activity;

    NetworkChangeReceiver(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The ConnectivityManager is taken from the activity's context, not from the context
        // passed with the broadcast.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.context.getSystemService("connectivity");
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        AlertDialog.Builder builder;
        // getNetworkInfo returns null for a network type the device does not support. With mobile
        // info present, both mobile and Wi-Fi must be disconnected; without it, a disconnected
        // Wi-Fi alone is enough.
        if (mobileInfo != null) {
            if (!mobileInfo.isConnected() && !wifiInfo.isConnected()) {
                // A new dialog is built on each matching broadcast, so repeated broadcasts can
                // show several dialogs.
                builder = new AlertDialog.Builder(this.activity.context);
                builder.setMessage(StringUtil.getString(this.activity.context, R.string.camera_connect_stop));
                builder.setPositiveButton(StringUtil.getString(this.activity.context, R.string.ok), new NoNetworkExitListener(this)).show();
            }
        } else if (!wifiInfo.isConnected()) {
            builder = new AlertDialog.Builder(this.activity.context);
            builder.setMessage(StringUtil.getString(this.activity.context, R.string.camera_connect_stop));
            builder.setPositiveButton(StringUtil.getString(this.activity.context, R.string.ok), new DisconnectExitListener(this)).show();
        }
    }
}
