/*
 * Opens the options list for the single selected file of the browser grid and passes that file and
 * its grid position to DialogItemClickListener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

/** The options of the one selected file: download, open, delete (DialogItemClickListener). */
class FileOptionsClickListener implements View.OnClickListener {
    final FileGridViewHolder owner;

    FileOptionsClickListener(FileGridViewHolder holder) {
        owner = holder;
    }

    @Override
    public void onClick(View view) {
        // The screen is reached through the holder's adapter.
        FileListActivity activity = owner.owner.activity;
        // With no file or several files selected it only shows a toast, since the options act on
        // one file.
        if (activity.selectedFiles.size() != 1) {
            Toast.makeText(activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaFile file = (MediaFile) activity.selectedFiles.get(0);
        new AlertDialog.Builder(activity).setTitle(file.getName())
                .setItems(R.array.file_options, new DialogItemClickListener(this, file, activity.fileList.indexOf(file))).show();
    }
}
