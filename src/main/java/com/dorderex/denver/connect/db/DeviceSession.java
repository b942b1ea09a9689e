package com.dorderex.denver.connect.db;

import android.database.sqlite.SQLiteDatabase;

import com.dorderex.denver.connect.core.ConnectionConfig;

/**
 * A session on the device database (the app's connection center).
 */
public class DeviceSession {

	final SQLiteDatabase db;
	private final ConnectionConfig connectionConfig = new ConnectionConfig();

	DeviceSession(SQLiteDatabase db) {
		this.db = db;
	}

	public ConnectionConfig getConnectionConfig() {
		return connectionConfig;
	}
}
