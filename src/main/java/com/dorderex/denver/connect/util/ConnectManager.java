/*
 * Lazily builds one shared ConnectManager that holds the application's DeviceSession and its
 * ConnectionConfig.
 */
package com.dorderex.denver.connect.util;

import android.content.Context;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.connect.db.DeviceSession;
import com.dorderex.denver.connect.core.ConnectionConfig;

public class ConnectManager {

	private DeviceSession connectionCenter;
	private ConnectionConfig connectionConfig;

	private static ConnectManager instance;

	private ConnectManager(Context context) {
		connectionCenter = CameraApplication.getConnectionCenter(context);
		connectionConfig = connectionCenter.getConnectionConfig();
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static ConnectManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectManager(context);
		}

		return instance;
	}

}
