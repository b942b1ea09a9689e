/*
 * Samples how far a clip download in Main has got, from the size of the partly written file. The
 * file at Main.downloadPath is measured against Main.fileSize, and the percentage is stored in
 * Main.downloadProgress. That value is posted as message 9 to Main's playbackHandler, so Main's
 * timer can run this task repeatedly while the download writes the file.
 */
package com.dorderex.denver.Activity;

import java.io.File;
import java.util.TimerTask;

import com.dorderex.denver.common.AppLog;

class ClipDownloadProgressTask extends TimerTask {
    final Main activity;

    ClipDownloadProgressTask(Main main_act) {
        this.activity = main_act;
    }

    public void run() {
        AppLog.write("[Normal] -- PbVideoActivity", "begin DownloadProcessTask");
        File saveFile = null;
        // While downloadPath is unset, progress reads 0.
        if (this.activity.downloadPath != null) {
            saveFile = new File(this.activity.downloadPath);
        }
        if (saveFile != null) {
            // Multiplying by 100 before dividing keeps integer precision: 512 of 2048 bytes gives
            // 51200 / 2048 = 25.
            this.activity.downloadProgress = ((saveFile.length() * 100) / this.activity.fileSize);
        } else {
            this.activity.downloadProgress = 0;
        }
        // arg1 carries the percent narrowed to int, and the message is posted on every run even
        // when the value has not changed since the last tick.
        this.activity.playbackHandler.obtainMessage(9, (int) this.activity.downloadProgress, 0).sendToTarget();
        AppLog.write("[Normal] -- PbVideoActivity", "end DownloadProcessTask");
    }
}
