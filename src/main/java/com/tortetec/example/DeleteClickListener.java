/*
 * Handles the delete button of FileListActivity, and the static mode flag decides what happens. In
 * mode 1 it only shows toasts. In other modes it calls deleteSelectedFiles when a selection
 * exists.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.util.CameraUtil;

 class DeleteClickListener implements View.OnClickListener {
    final FileListActivity activity;

    DeleteClickListener(FileListActivity fileListActivity) {
        this.activity = fileListActivity;
    }

    @Override
    public void onClick(View view) {
        CameraUtil.log("[Normal] -- PbMainActivity: ", "press deletePhotoBtn......");
        // Mode 1 is the state SelectModeClickListener returns to when selection is switched off.
        // Here an empty file list is reported before an empty selection, and nothing is deleted.
        if (FileListActivity.mode == 1) {
            if (this.activity.fileList.size() <= 0) {
                Toast.makeText(this.activity.context, R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
            } else if (this.activity.selectedFiles.isEmpty()) {
                Toast.makeText(this.activity.context, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
            }
        } else if (this.activity.selectedFiles == null || this.activity.selectedFiles.isEmpty()) {
            Toast.makeText(this.activity.context, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.deleteSelectedFiles();
        }
    }
}
