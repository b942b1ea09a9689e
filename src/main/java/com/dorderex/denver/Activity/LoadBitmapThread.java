/*
 * Loads one photo for the photo pager. run() waits until loadIdle is true and takes the first
 * queued LoadRequest. Once that page's view exists, it reads the image bytes for the page's file
 * through playback and decodes them at half the screen size. It then reports success (1) or
 * failure (2) through sendLoadBitmapMessage. loadIdle is false only while getImageBuffer runs, so
 * another thread started meanwhile waits in the 50 ms loop before using playback.
 */
package com.dorderex.denver.Activity;

import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.common.BitmapDecoder;

class LoadBitmapThread implements Runnable {
	private int offset;
	private int photoIndex;
	final PbPhotoActivity activity;
	
	LoadBitmapThread(PbPhotoActivity activity)
    {
        this.activity = activity;
    }
	
	public void run() 
	{
		AppLog.log("[Normal] -- PbPhotoActivity: ", "begin:LoadBitMapThread");
		while (!activity.loadRequests.isEmpty()) {
			while (activity.loadIdle == false) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			while (!activity.loadRequests.isEmpty() ) 
			{
				// The request is read but not removed; PhotoHandler removes it after showing the
				// bitmap, and uses its presence in loadRequests to decide whether the result is
				// still wanted.
				LoadRequest loadRequest = (LoadRequest)(activity.loadRequests.getFirst());
				photoIndex = loadRequest.photoIndex;
				offset = loadRequest.offset;
				

				// A photoViews slot stays null until the pager instantiates that page, so the
				// thread polls every 50 ms until the view appears.
				if (null != activity.photoViews.get(photoIndex)) {
					activity.curFile = (com.icatch.wificam.a.b.d)activity.fileList.get(photoIndex);
					AppLog.log("[Normal] -- PbPhotoActivity: ", "try to get bitmap ...... ");
					activity.loadIdle = false;
					com.icatch.wificam.a.b.f buffer = activity.playback.getImageBuffer(activity.curFile);
					activity.loadIdle = true;
					
					if (buffer == null || buffer.b() <= 0) {
						AppLog.log("[Error] -- PbPhotoActivity: ", "buffer == null or buffer.getDataSize() <= 0 ");
						// 2: loading failed
						activity.sendLoadBitmapMessage(2, photoIndex, 0, loadRequest);
						return;
					} else {
						// Decoding targets half the display: on a 1080 by 1920 screen that is 540
						// by 960.
						int width = activity.getResources().getDisplayMetrics().widthPixels/2;
						int height = activity.getResources().getDisplayMetrics().heightPixels/2;
						// curBitmap is a shared field that PhotoHandler reads when it handles
						// message 1; the bitmap itself is not among the message arguments.
						activity.curBitmap = BitmapDecoder.decode(buffer.a(), 0,
								buffer.b(), width , height);
						if (activity.curBitmap == null) {
							AppLog.log("[Error] -- PbPhotoActivity: ", "decodeBitmap is null");
							activity.sendLoadBitmapMessage(2, photoIndex, 0, loadRequest);
							return;
						}
						// 1: bitmap loaded
						activity.sendLoadBitmapMessage(1, photoIndex, activity.lastLoadedIndex, loadRequest);
						// Done: the request stays queued until PhotoHandler has shown it, so going
						// round again would load it a second time. A new request gets its own thread.
						return;
					}
				} else {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return;
		}
		AppLog.log("[Normal] -- PbPhotoActivity: ", "dowloading is ok,running is end");
	}
}
