package com.dorderex.denver.edit.util;

import android.content.Context;

/**
 * The video editor's core, set up once with the application context.
 */
public class EditManager {

	private static EditManager instance;
	private Context context;

	public static EditManager getInstance() {
		if (instance == null) {
			instance = new EditManager();
		}
		return instance;
	}

	public void init(Context appContext) {
		context = appContext;
	}
}
