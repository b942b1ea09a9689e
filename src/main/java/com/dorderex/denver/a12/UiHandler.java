package com.dorderex.denver.a12;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread; nothing is posted to it. */
class UiHandler extends Handler {
	UiHandler() {
		super(Looper.getMainLooper());
	}
}
