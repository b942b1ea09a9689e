/*
 * After recording stops, sends command 3001 with par 2, sets cameraMode to 2 and lists files with
 * command 3015. It sorts the list newest first, and if the newest entry is MP4 or MOV, fills the
 * activity's mediaFile with its URL, name, path and thumbnail. VideoFileLoadedCallback is then
 * posted to the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.util.ConfigEntry;
import com.tortetec.common.FileItem;
import com.tortetec.common.FileUtil;
import com.dorderex.denver.entity.CameraApi;
import com.dorderex.denver.entity.MediaFile;

import java.util.ArrayList;

class VideoFileListLoader implements Runnable {
    final RecordingUiUpdater owner;

    VideoFileListLoader(RecordingUiUpdater updater) {
        owner = updater;
    }

    @Override
    public void run() {
        owner.activity.cameraMode = 2;
        String browseCmd = "http://192.168.1.254/?custom=1&cmd=3001&par=2";
        CameraApi.parseResponse(CameraApi.sendCommand(browseCmd, 3001)).getValue();
        ConfigEntry config = CameraApi.parseFileList(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3015", 3015));

        // A fresh MediaFile is set even when no reply or no video qualifies, and its fields then
        // stay unset.
        owner.activity.mediaFile = new MediaFile();
        if (config != null && config.getFileList() != null) {
            ArrayList fileItemList = config.getFileList();
            // Newest first, by the timestamp in the file name
            for (int i = 0; i < fileItemList.size(); i++) {
                // Exchange sort: each pair i<j is compared, and the pair is swapped when i is
                // older, which leaves the list in descending order.
                for (int j = i + 1; j < fileItemList.size(); j++) {
                    Log.e("", "fileItemList.get(i).NAME" + ((FileItem) fileItemList.get(i)).name + ",fileItemList.get(j).NAME = " + ((FileItem) fileItemList.get(j)).name);
                    // A name starting "Video_" uses the text between its first "_" and first ".";
                    // "Video_123456.MP4" gives 123456. Other names drop their last five characters
                    // and all underscores, so "111_222_3333.MP4" gives 111222333. Non-digit text
                    // makes Long.valueOf throw NumberFormatException.
                    long iTime = ((FileItem) fileItemList.get(i)).name.startsWith("Video_") ? Long.valueOf(((FileItem) fileItemList.get(i)).name.substring(((FileItem) fileItemList.get(i)).name.indexOf("_") + 1, ((FileItem) fileItemList.get(i)).name.indexOf("."))) : Long.valueOf(((FileItem) fileItemList.get(i)).name.substring(0, ((FileItem) fileItemList.get(i)).name.length() - 5).replace("_", ""));
                    long jTime = ((FileItem) fileItemList.get(j)).name.startsWith("Video_") ? Long.valueOf(((FileItem) fileItemList.get(j)).name.substring(((FileItem) fileItemList.get(j)).name.indexOf("_") + 1, ((FileItem) fileItemList.get(j)).name.indexOf("."))) : Long.valueOf(((FileItem) fileItemList.get(j)).name.substring(0, ((FileItem) fileItemList.get(j)).name.length() - 5).replace("_", ""));
                    if (iTime < jTime) {
                        // Swap by remove and insert: for [a, b, c] with i=0 and j=2, removing a
                        // moves c to index 1. Inserting c at 0 gives [c, b, c], and replacing
                        // index 2 with a gives [c, b, a].
                        FileItem temp = (FileItem) fileItemList.get(i);
                        fileItemList.remove(i);
                        fileItemList.add(i, fileItemList.get(j - 1));
                        fileItemList.remove(j);
                        fileItemList.add(j, temp);
                    }
                }
            }
            // The first entry is taken as the newest; an empty list leaves the MediaFile unset.
            FileItem item = fileItemList.isEmpty() ? null : (FileItem) fileItemList.get(0);
            if (item != null && (item.name.endsWith("MP4") || item.name.endsWith("MOV"))) {
                if (FileUtil.isType(item.name, "MP4") || FileUtil.isType(item.name, "MOV")) {
                    String downloadUrl;
                    downloadUrl = item.path.replace("A:", "http://" + FileUtil.getHost()).replace("\\", "/");
                    owner.activity.mediaFile.setUrl(downloadUrl);
                    owner.activity.mediaFile.setName(item.name);
                    owner.activity.mediaFile.setPath(item.path);
                    owner.activity.mediaFile.setThumb(item.thumb);
                }
            }
            Log.e("", "ImageDownloaderTask newsData = " + owner.activity.mediaFile);
        }
        owner.activity.runOnUiThread(new VideoFileLoadedCallback(this));
    }
}
