/*
 * Holds one grid cell's views, found once by FileGridAdapter.getView and kept as the cell's tag so
 * rebinding skips findViewById.
 */
package com.tortetec.example;

import android.widget.ImageView;

import com.dorderex.denver.util.ProgressWheel;

public class FileGridViewHolder {
    public ImageView photo;
    public ImageView background;
    public ImageView editIcon;
    public ImageView videoIcon;
    ProgressWheel progress;

    final FileGridAdapter owner;

    public FileGridViewHolder(FileGridAdapter adapter) {
        owner = adapter;
    }
}
