package com.tortetec.example;

import android.util.Log;

import com.dorderex.denver.util.ToastUtil;

class VideoFileLoadedCallback implements Runnable {
    final VideoFileListLoader owner;

    VideoFileLoadedCallback(VideoFileListLoader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        // Loading ends first. A download starts only if the name contains MP4, mp4 or MOV;
        // otherwise (no name either) a failure toast is shown.
        owner.owner.activity.setLoading(false);
        Log.e("", "downFile newsData = " + owner.owner.activity.mediaFile);
        if (owner.owner.activity.mediaFile.getName() != null && (owner.owner.activity.mediaFile.getName().contains("MP4") || owner.owner.activity.mediaFile.getName().contains("mp4") || owner.owner.activity.mediaFile.getName().contains("MOV"))) {
            owner.owner.activity.startDownload(owner.owner.activity.mediaFile);
        } else {
            ToastUtil.show(owner.owner.activity.context, "get file fail !");
        }
    }
}
