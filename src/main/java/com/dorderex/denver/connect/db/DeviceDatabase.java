package com.dorderex.denver.connect.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The opened device database; hands out sessions on it.
 */
public class DeviceDatabase {

	final SQLiteDatabase db;

	public DeviceDatabase(SQLiteDatabase db) {
		this.db = db;
	}

	public DeviceSession newSession() {
		return new DeviceSession(db);
	}
}
