package com.dorderex.denver.a12;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;

/**
 * Without mobile data and Wi-Fi the camera is out of reach: a notice whose OK button ends the app. Also
 * called once by hand with a null intent.
 */
public class NetworkReceiver extends BroadcastReceiver implements DialogInterface.OnClickListener {
	final Activity activity;

	public NetworkReceiver(Activity owner) {
		activity = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobile == null || !mobile.isConnected()) && (wifi == null || !wifi.isConnected())) {
			new AlertDialog.Builder(activity).setMessage(StringUtil.getString(activity, R.string.camera_connect_stop))
					.setPositiveButton(StringUtil.getString(activity, R.string.ok), this).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.exitApp();
	}
}
