/*
 * Drives the three-step select button of FileListActivity. Each click sets the static mode to 2
 * and empties selectedFiles. Then, based on selectState, it restyles the grid's touchable item
 * views, fills or leaves the selection, updates the count text and advances selectState; the third
 * step sets mode back to 1. The adapter is notified last so the grid redraws in the new state.
 */
package com.tortetec.example;

import android.view.View;

import com.dorderex.denver.R;

import java.util.ArrayList;

 class SelectModeClickListener implements View.OnClickListener {
    final FileListActivity activity;

    SelectModeClickListener(FileListActivity fileListActivity) {
        this.activity = fileListActivity;
    }

    @Override
    public void onClick(View view) {
        // Only the step out of state 2 sets mode back to 1, and DeleteClickListener reads this
        // flag to decide whether it may delete.
        FileListActivity.mode = 2;
        ArrayList touchables = this.activity.fileGrid.getTouchables();
        // Clearing before the switch makes each step start from an empty selection. State 0 leaves
        // it empty, state 1 refills it with all files, and state 2 leaves it empty again.
        this.activity.selectedFiles.clear();
        String replace;
        // cycles: nothing selected -> all selected -> selection mode off
        switch (this.activity.selectState) {
            case 0:
                this.activity.selectButton.setImageResource(R.drawable.select_all);
                int i = 0;
                // Only views returned by getTouchables are restyled here.
                while (i < touchables.size()) {
                    ((View) touchables.get(i)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                    ((View) touchables.get(i)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                    ((View) touchables.get(i)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
                    i++;
                }
                this.activity.selectState = 1;
                // The count text replaces "$1$" with the selected count and "$2$" with the total.
                // Since the selection was just cleared, 12 files show 0 of 12 here.
                replace = this.activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(this.activity.selectedFiles.size())).replace("$2$", String.valueOf(this.activity.fileList.size()));
                this.activity.selectionCountText.setVisibility(View.VISIBLE);
                this.activity.selectionCountText.setText(replace);
                break;
            case 1:
                this.activity.selectButton.setImageResource(R.drawable.select_cancle);
                for (int i2 = 0; i2 < touchables.size(); i2++) {
                    ((View) touchables.get(i2)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
                    ((View) touchables.get(i2)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                    ((View) touchables.get(i2)).findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
                }
                // Selecting all copies every entry of fileList, so the count then reads 12 of 12
                // for 12 files.
                this.activity.selectedFiles.addAll(this.activity.fileList);
                this.activity.selectState = 2;
                replace = this.activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(this.activity.selectedFiles.size())).replace("$2$", String.valueOf(this.activity.fileList.size()));
                this.activity.selectionCountText.setVisibility(View.VISIBLE);
                this.activity.selectionCountText.setText(replace);
                break;
            case 2:
                // Leaving selection hides the markers and the count and resets selectState to 0,
                // so the next click starts the cycle again.
                FileListActivity.mode = 1;
                this.activity.selectButton.setImageResource(R.drawable.ic_select);
                for (int i3 = 0; i3 < touchables.size(); i3++) {
                    ((View) touchables.get(i3)).findViewById(R.id.edit_icon).setVisibility(View.GONE);
                    ((View) touchables.get(i3)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
                }
                this.activity.selectState = 0;
                this.activity.selectionCountText.setVisibility(View.GONE);
                break;
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
