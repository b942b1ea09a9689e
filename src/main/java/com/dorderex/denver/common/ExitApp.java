/*
 * Keeps one shared list of screens; addActivity appends each, duplicates included, and exitAll
 * calls finish on every entry in the order added, then empties the list.
 */
package com.dorderex.denver.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens to close when the app exits. */
public class ExitApp {

	private static final ExitApp instance = new ExitApp();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ExitApp getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exitAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
