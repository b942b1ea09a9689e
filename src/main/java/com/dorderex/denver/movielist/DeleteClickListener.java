/*
 * Click handler that removes every download entry from downloadStart to the end of the list. For
 * each entry it asks DownloadService to drop it and deletes its local file, then it hides the
 * download panel.
 */
package com.dorderex.denver.movielist;

import android.content.Intent;
import android.view.View;

import com.dorderex.denver.download.DownloadService;
import com.dorderex.denver.entity.FileState;

import java.io.File;

class DeleteClickListener
implements View.OnClickListener {
    final MovieListActivity activity;

    DeleteClickListener(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void onClick(View view) {
        // Entries before downloadStart are kept. If downloadStart is already at or past the list
        // size, nothing is removed, but the panel is still hidden.
        int index = this.activity.downloadStart;
        // the entry at index is removed each pass, so the next one moves up to index
        while (index < this.activity.downloadList.size()) {
            FileState fileState = this.activity.downloadList.get(index);
            // The URL is read before the entry is removed, because both the service request and
            // the local file name need it.
            String fileUrl = fileState.getFileUrl();
            Intent intent = new Intent();
            intent.putExtra("fileUrl", fileUrl);
            intent.putExtra("flag", "delete");
            intent.setClass(this.activity.context, DownloadService.class);
            this.activity.context.startService(intent);
            this.activity.downloadList.remove(index);
            File file = new File("/mnt/sdcard/DCIM/ACMECAM/" + fileUrl);
            try {
                file.delete();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.activity.downloadLayout.setVisibility(View.GONE);
    }
}
