package com.tortetec.example;

import com.dorderex.denver.entity.MediaFile;

/** Deletes the file of the option dialog from the camera and the grid. */
class FileDeleteRunnable implements Runnable {
    final DialogItemClickListener owner;
    private final MediaFile file;

    FileDeleteRunnable(DialogItemClickListener listener, MediaFile mediaFile, int position) {
        owner = listener;
        file = mediaFile;
    }

    @Override
    public void run() {
        owner.optionsListener.owner.owner.activity.deleteOnCamera(file);
    }
}
