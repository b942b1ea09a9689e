package com.tortetec.example;

import com.tortetec.util.MovieSizeItem;
import com.dorderex.denver.entity.CameraApi;

import java.util.List;

class SettingsLoader implements Runnable {
    final MenuActivity activity;

    SettingsLoader(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is a blocking network call, so run it off the UI thread. Each returned item gives
        // one value and one label.
        List itemList = CameraApi.parseMovieSizeList(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3030", 3030));
        // Both lists are cleared and filled together so movieSizeValues and movieSizeLabels stay aligned
        // by index.
        activity.movieSizeValues.clear();
        activity.movieSizeLabels.clear();
        for (int i = 0; i < itemList.size(); i++) {
            MovieSizeItem item = (MovieSizeItem) itemList.get(i);
            activity.movieSizeValues.add(item.getIndex());
            // Text containing "@" is used as is. Other non-empty text gets its fps appended, e.g.
            // "1080P" at 30 becomes "1080P  30FPS" with two spaces. Empty text falls back to
            // getDescription().
            if (item.getName().contains("@")) {
                activity.movieSizeLabels.add(item.getName());
            } else if (!item.getName().equals("")) {
                activity.movieSizeLabels.add(item.getName() + " " + " " + item.getFrameRate() + "FPS");

            } else {
                activity.movieSizeLabels.add(item.getDescription());
            }
        }
        activity.loadSettings();
    }
}
