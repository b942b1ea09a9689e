package com.dorderex.denver.common;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanHelper {

	/** Asks the media scanner to index a downloaded file, so the gallery shows it. */
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
