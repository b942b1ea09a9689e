package com.dorderex.denver.download;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

/**
 * Keeps the downloaded copies of camera files. Started with "flag" = "delete" and "fileUrl", it
 * deletes the copy of that file from the download folder.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "delete".equals(intent.getStringExtra("flag"))) {
			String fileUrl = intent.getStringExtra("fileUrl");
			File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/ACMECAM");
			new File(dir, fileUrl.substring(fileUrl.lastIndexOf('/') + 1)).delete();
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
