package com.dorderex.denver.movielist;

import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.util.HandlerMessages;

/**
 * Loads the thumbnails one entry at a time, in list order, and asks for a redraw after each one.
 */
class ThumbnailThread
extends Thread {
    final MovieListHandler handler;

    ThumbnailThread(MovieListHandler movieListHandler) {
        this.handler = movieListHandler;
    }

    @Override
    public void run() {
        int index = 0;
        while (index < this.handler.activity.fileList.size()) {
            MediaFile mediaFile = this.handler.activity.fileList.get(index);
            mediaFile.setThumbnail(this.handler.activity.loadThumbnail(mediaFile.getUrl()));
            // The stop check comes after the fetch, so the last fetched entry keeps its info but
            // no redraw is sent for it.
            if (this.handler.activity.stopped) break;
            // Put back in place; the list never gets shorter while the screen reads it.
            this.handler.activity.fileList.set(index, mediaFile);
            HandlerMessages.sendMessage(55555, null, this.handler.activity.messageHandler);
            ++index;
        }
    }
}
