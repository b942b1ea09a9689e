/*
 * Starts one FileDownloadTask per selected MediaFile in FileListActivity, passing its URL and
 * name. When nothing is selected it shows a toast instead.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

 class DownloadSelectedListener implements View.OnClickListener {
    final FileListActivity activity;

    DownloadSelectedListener(FileListActivity fileListActivity) {
        this.activity = fileListActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.selectedFiles.isEmpty()) {
            Toast.makeText(this.activity.context, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each file gets its own task instance, because an AsyncTask can be executed only once.
        // The tasks run independently, and no result is collected here.
        for (int i = 0; i < this.activity.selectedFiles.size(); i++) {
            MediaFile mediaFile = (MediaFile) this.activity.selectedFiles.get(i);
            new FileDownloadTask(this.activity).execute(new String[]{mediaFile.getUrl(), mediaFile.getName()});
        }
    }
}
