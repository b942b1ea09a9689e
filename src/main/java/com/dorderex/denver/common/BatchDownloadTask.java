package com.dorderex.denver.common;

import android.os.Environment;

import com.dorderex.denver.Activity.PbMainActivity;
import com.dorderex.denver.CameraApplication;
import com.icatch.wificam.a.b.d;

import java.io.File;
import java.util.LinkedList;

/**
 * Downloads the gallery's queued files one after another into DCIM/DENVER (a file already there is
 * kept), has each scanned, and tells the gallery the progress (message 5: file arg1 of arg2) and the end
 * (message 6: arg1 files saved).
 */
public class BatchDownloadTask extends Thread {

	private final PbMainActivity activity;
	private final LinkedList queue;

	public BatchDownloadTask(PbMainActivity activity, LinkedList queue) {
		this.activity = activity;
		this.queue = new LinkedList(queue);
	}

	@Override
	public void run() {
		CameraApplication.getInstance().setDownloading(true);
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/DENVER");
		dir.mkdirs();
		int total = queue.size();
		int saved = 0;
		for (int i = 0; i < total; i++) {
			activity.sendHandlerMessage(5, i, total, null);
			d file = (d) queue.get(i);
			File target = new File(dir, new File(file.c()).getName());
			if (target.exists() || activity.fileOperation.downloadFile(file, target.getPath())) {
				MediaScanHelper.scanFile(activity, target.getPath());
				saved++;
			}
		}
		CameraApplication.getInstance().setDownloading(false);
		activity.sendHandlerMessage(5, total, total, null);
		activity.sendHandlerMessage(6, saved, total, null);
	}
}
