/*
 * Background job that copies the activity's selectedFile from the camera into a folder on external
 * storage and reports the outcome to playbackHandler. It resets downloadProgress and raises the
 * application-wide downloading flag, then clears that flag on each return path before posting a
 * message. Message 3 follows a finished transfer or a file that is already present. Message 4
 * follows unmounted storage, a rejected name or a failed transfer. It also writes fileName,
 * downloadPath and fileSize onto the activity.
 */
package com.dorderex.denver.Activity;

import android.os.Environment;
import android.util.Log;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.common.MediaScanHelper;

import java.io.File;
import java.io.IOException;

class DownloadFileRunnable implements Runnable {
    private String downloadDir;
    final Main activity;

    DownloadFileRunnable(Main main_act) {
        this.activity = main_act;
    }

    public void run() {
        AppLog.write("[Normal] -- PbVideoActivity", "begin DownloadThread");
        this.activity.downloadProgress = 0;
        CameraApplication.getInstance().setDownloading(true);
        // Without mounted external storage nothing is attempted, and control falls through to the
        // failure message at the end.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.downloadDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/DENVER/";
            File tmpFile = new File(this.downloadDir);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            com.icatch.wificam.a.b.d videoFile = this.activity.selectedFile;
            Log.e("", "download videoFile = " + videoFile);
            boolean downloadFileRet = false;
            this.activity.fileName = videoFile.c();
            Log.e("", "download fileName = " + this.activity.fileName);
            // The name is taken from the selected entry, so a value such as ../x that would
            // resolve outside the download folder is refused before any file is written.
            if (!isInsideDir(tmpFile, new File(this.downloadDir + this.activity.fileName))) {
                AppLog.write("[Error] -- PbVideoActivity", "invalid file name: " + this.activity.fileName);
                CameraApplication.getInstance().setDownloading(false);
                this.activity.playbackHandler.obtainMessage(4).sendToTarget();
                return;
            }
            this.activity.downloadPath = this.downloadDir + this.activity.fileName;
            this.activity.fileSize = videoFile.f();
            File saveFile = new File(this.activity.downloadPath);
            // A file already at the target path is not fetched again. It is only handed to the
            // media scanner, and after a one-second pause the same message 3 as a fresh download
            // is posted.
            if (saveFile.exists()) {
                try {
                    MediaScanHelper.scanFile(this.activity, this.downloadDir + this.activity.fileName);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CameraApplication.getInstance().setDownloading(false);
                this.activity.playbackHandler.obtainMessage(3).sendToTarget();
            } else {
                Log.e("", "-----------start downloadFile:--------------");
                AppLog.write("[Normal] -- PbVideoActivity", "start downloadFile: ");
                // downloadFile runs on this worker thread, and its boolean alone picks message 3
                // or message 4.
                downloadFileRet = this.activity.fileControl.downloadFile(videoFile, this.downloadDir + this.activity.fileName);
                Log.e("", "-----------end downloadFile:--------------");
                AppLog.write("[Normal] -- PbVideoActivity", "end downloadFile: retValue = " + downloadFileRet);
                CameraApplication.getInstance().setDownloading(false);
                if (downloadFileRet) {
                    MediaScanHelper.scanFile(this.activity, this.downloadDir + this.activity.fileName);
                    Log.e("", "-----------DOWNLOAD_COMPLETED--------------");
                    this.activity.playbackHandler.obtainMessage(3).sendToTarget();
                    return;
                }
                Log.e("", "-----------DOWNLOAD_FAILED--------------");
                AppLog.write("[Error] -- PbVideoActivity", "send message: DOWNLOAD_FAILED");
                this.activity.playbackHandler.obtainMessage(4).sendToTarget();
                return;
            }
            return;
        }
        CameraApplication.getInstance().setDownloading(false);
        this.activity.playbackHandler.obtainMessage(4).sendToTarget();
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The trailing
     * separator stops a sibling such as photos2 from matching photos, and any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
