/*
 * Applies the gallery's background results to the activity's lists and views. One message type
 * walks folderList one folder at a time, asking the connection to list each folder; after the last
 * folder it regroups fileList with images before videos and starts ThumbnailThread. Another
 * message type finishes a deletion by dropping the selected files and resetting the selection UI,
 * and the remaining two refresh the adapter, one of them also advancing thumbIndex. All state
 * lives on the activity, so this class only reads and writes the activity's fields.
 */
package com.dorderex.denver.movielist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.StringUtil;

class MovieListHandler
extends Handler {
    final MovieListActivity activity;

    MovieListHandler(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1281: {
                this.activity.dismissProgress();
                String deletedText = StringUtil.getString(this.activity.context, R.string.deleted);
                this.activity.showToast(deletedText);
                this.activity.resetSelection();
                // removeAll drops every entry equal to a selected one, so it must run before
                // selectedList is cleared.
                this.activity.fileList.removeAll(this.activity.selectedList);
                this.activity.selectedList.clear();
                this.activity.selectAllImage.setImageResource(R.drawable.select_all);
                // Puts the select-all button back to its starting icon and state 1 once the
                // selection is empty.
                this.activity.selectAllState = 1;
                // Fills the count template: with nothing selected and 12 files left, $1$ becomes 0
                // and $2$ becomes 12.
                String countText = this.activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(this.activity.selectedList.size())).replace("$2$", String.valueOf(this.activity.fileList.size()));
                this.activity.selectionCountText.setVisibility(View.VISIBLE);
                this.activity.selectionCountText.setText(countText);
                this.activity.adapter.notifyDataSetChanged();
                break;
            }
            case 1282: {
                // On the first arrival the listing has not started yet, so this starts it at
                // folderIndex instead of advancing.
                if (this.activity.firstLoad) {
                    this.activity.firstLoad = false;
                    if (this.activity.folderList.size() == 0) {
                        String noFilesText = StringUtil.getString(this.activity.context, R.string.no_files);
                        this.activity.showToast(noFilesText);
                    }
                    if (this.activity.folderList.size() > 0) {
                        this.activity.currentPath = IntentKeys.ROOT_PATH + this.activity.folderList.get(this.activity.folderIndex);
                        this.activity.connection.listFiles(this.activity.currentPath);
                        break;
                    }
                    // With no folders, only the progress dialog is closed; fileList stays as it
                    // was and no thumbnails are loaded.
                    this.activity.dismissProgress();
                    break;
                }
                // request the next folder until all folders are listed
                ++this.activity.folderIndex;
                // Example, starting from index 0 with 3 folders: later arrivals raise folderIndex
                // to 1 and 2 and list those folders, and the arrival that makes it 3 falls through
                // to the regrouping below.
                if (this.activity.folderIndex < this.activity.folderList.size()) {
                    this.activity.currentPath = IntentKeys.ROOT_PATH + this.activity.folderList.get(this.activity.folderIndex);
                    this.activity.connection.listFiles(this.activity.currentPath);
                    break;
                }
                // all folders listed: images first, then videos
                this.activity.imageList.clear();
                this.activity.videoList.clear();
                int index = 0;
                // Keeps the relative order within each group: [a.JPG, b.MP4, c.JPG] becomes
                // [a.JPG, c.JPG, b.MP4].
                while (index < this.activity.fileList.size()) {
                    MediaFile mediaFile = this.activity.fileList.get(index);
                    if (mediaFile.getName().endsWith("MP4")) {
                        this.activity.videoList.add(mediaFile);
                    } else {
                        this.activity.imageList.add(mediaFile);
                    }
                    ++index;
                }
                this.activity.fileList.clear();
                this.activity.fileList.addAll(this.activity.imageList);
                this.activity.fileList.addAll(this.activity.videoList);
                this.activity.dismissProgress();
                this.activity.adapter.notifyDataSetChanged();
                // Thumbnails are loaded only after the final order is set, because the thread walks
                // fileList by index.
                new ThumbnailThread(this).start();
                break;
            }
            // 55555 is sent by ThumbnailThread after each file's thumbnail is loaded.
            case 55555: {
                this.activity.adapter.notifyDataSetChanged();
                break;
            }
            // Moves thumbIndex past entries before thumbEnd that already have a thumbnail.
            case 1025: {
                this.activity.adapter.notifyDataSetChanged();
                if (!this.activity.stopped) {
                    while (this.activity.thumbIndex < this.activity.thumbEnd && this.activity.thumbIndex < this.activity.fileList.size() && this.activity.fileList.get(this.activity.thumbIndex).getThumbnail() != null) {
                       this.activity.thumbIndex = this.activity.thumbIndex + 1;
                    }
                }
                break;
            }
        }
    }
}
