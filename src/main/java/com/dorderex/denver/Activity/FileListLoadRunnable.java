/*
 * Background job that stops the live preview and stream, fetches every file entry from the camera,
 * and regroups the list so all images come before all videos. The regrouped list is published on
 * the activity and in the application object. The first entry becomes selectedFile and its
 * thumbnail is decoded. After posting message 21 it restores the preview mode for currentMode 4 or
 * 1, refreshes the UI, and posts message 12 when lastMode is 7 or 8. If the stream cannot be
 * stopped, it re-enables clicks and ends without touching the list.
 */
package com.dorderex.denver.Activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.common.AppLog;

import java.util.LinkedList;
import java.util.List;

class FileListLoadRunnable implements Runnable {
    final Main activity;
    private int preMode;

    public FileListLoadRunnable(Main main_act, int mode) {
        this.activity = main_act;
        this.preMode = mode;
    }

    public void run() {
        try {
            // Waits half a second before touching the stream; an interrupt is only logged and the
            // job carries on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("", "GetFileListThread curMode = " + this.activity.currentMode + ",preMode = " + this.preMode);
        this.activity.stopPreview();
        if (!this.activity.stopMediaStream()) {
            AppLog.write("[Error] -- Main: ", "failed to stopMediaStream");
            this.activity.clickEnabled = true;
            return;
        }
        AppLog.write("[Normal] -- PbMainActivity: ", "begin: GetFileListThread");
        CameraApplication myapp = (CameraApplication) this.activity.getApplication();
        // The shared list is cleared first, so readers of the application object see null rather
        // than a stale list while the fetch runs.
        myapp.setFileList(null);
        List<com.icatch.wificam.a.b.d> imageFileList = new LinkedList<>();
        List<com.icatch.wificam.a.b.d> videoFileList = new LinkedList<>();
        AppLog.write("[Normal] -- PbMainActivity: ", "GetFileListThread---start try get TYPE_ALLlist");
        this.activity.fileList = this.activity.fileControl.getFileList(com.icatch.wificam.a.b.e.ICH_TYPE_ALL);
        // No list from the camera counts as an empty one, so the screen still updates and the
        // preview comes back.
        if (this.activity.fileList == null) {
            this.activity.fileList = new LinkedList<>();
        }
        if (this.activity.fileList != null && this.activity.fileList.size() > 0) {
            // selectedFile is the first entry in the order the camera returned, before the image
            // and video regrouping below.
            this.activity.selectedFile = (com.icatch.wificam.a.b.d) this.activity.fileList.get(0);
            Log.e("", "download newImage = " + this.activity.selectedFile);
            this.activity.selectedFile.a();
            com.icatch.wificam.a.b.f thumbData = this.activity.fileControl.getThumbnail(this.activity.selectedFile);
            int dataLength = thumbData.b();
            // The bitmap is decoded only for a positive dataLength; otherwise thumbnail keeps
            // whatever it held before.
            if (dataLength > 0) {
                this.activity.thumbnail = BitmapFactory.decodeByteArray(thumbData.a(), 0, dataLength);
            }
        }
        AppLog.write("[Normal] -- PbMainActivity: ", "GetFileListThread---end try get TYPE_ALL list.size =" + this.activity.fileList.size());
        // Entries that are neither image nor video are dropped. Example: fetched [video A, image
        // B, video C] becomes [image B, video A, video C], keeping the order within each group.
        for (int k = 0; k < this.activity.fileList.size(); k++) {
            if (((com.icatch.wificam.a.b.d) this.activity.fileList.get(k)).e() == com.icatch.wificam.a.b.e.ICH_TYPE_IMAGE) {
                imageFileList.add((com.icatch.wificam.a.b.d) this.activity.fileList.get(k));
            } else if (((com.icatch.wificam.a.b.d) this.activity.fileList.get(k)).e() == com.icatch.wificam.a.b.e.ICH_TYPE_VIDEO) {
                videoFileList.add((com.icatch.wificam.a.b.d) this.activity.fileList.get(k));
            }
        }
        // The same list object is cleared and refilled, so anything already holding
        // activity.fileList sees the regrouped contents.
        this.activity.fileList.clear();
        if (imageFileList.size() > 0) {
            this.activity.fileList.addAll(imageFileList);
        }
        if (videoFileList.size() > 0) {
            this.activity.fileList.addAll(videoFileList);
        }
        myapp.setFileList(this.activity.fileList);
        Log.e("", "download setFileList");
        this.activity.playbackHandler.obtainMessage(21).sendToTarget();
        AppLog.write("[Normal] -- PbMainActivity: ", "GetFileListThread---fileList.size() =" + this.activity.fileList.size());
        if (this.activity.currentMode == 4) {
            AppLog.write("[Normal] -- Main: ", "curMode == APP_STATE_VIDEO_PREVIEW");
            this.activity.setPreviewMode(com.icatch.wificam.a.b.j.ICH_VIDEO_PREVIEW_MODE);
        } else if (this.activity.currentMode == 1) {
            AppLog.write("[Normal] -- Main: ", "curMode == ICATCH_STILL_PREVIEW_MODE");
            this.activity.setPreviewMode(com.icatch.wificam.a.b.j.ICH_STILL_PREVIEW_MODE);
        }
        this.activity.updateUi();
        if (this.activity.lastMode == 7 || this.activity.lastMode == 8) {
            this.activity.playbackHandler.obtainMessage(12).sendToTarget();
        }
    }
}
