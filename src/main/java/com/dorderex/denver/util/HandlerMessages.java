/*
 * Sends a message with a code and an object to a Handler; post does the same as sendMessage.
 */
package com.dorderex.denver.util;

import android.os.Handler;
import android.os.Message;

public class HandlerMessages {

	/** Sends message what with obj to handler. */
	public static void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}

	public static void post(int what, Object obj, Handler handler) {
		sendMessage(what, obj, handler);
	}
}
