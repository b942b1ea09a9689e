/*
 * Routes a tap on a gallery item. In selection mode the activity toggles the item; otherwise the
 * file opens in a viewer chosen by its name.
 */
package com.dorderex.denver.movielist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.denver.entity.MediaFile;

import java.io.Serializable;

class ItemClickListener
implements AdapterView.OnItemClickListener {
    final MovieListActivity activity;

    ItemClickListener(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // mode 2 is the selection mode
        if (MovieListActivity.viewMode == 2) {
            this.activity.selectItem(view, position);
        } else {
            MediaFile mediaFile = this.activity.fileList.get(position);
            // Only names ending in upper-case "MP4" count as video; every other name, including
            // other letter cases of that suffix, goes to the image viewer.
            if (mediaFile.getName().endsWith("MP4")) {
                // The video player gets the whole videoList plus this file's index in it, so it
                // can step through the other videos.
                int videoIndex = this.activity.videoList.indexOf(mediaFile);
                Intent intent = new Intent();
                intent.setClass(this.activity.context, VideoViewBuffer.class);
                intent.putExtra("videolist", (Serializable)this.activity.videoList);
                intent.putExtra("index", videoIndex);
                intent.putExtra("titlename", mediaFile.getName());
                intent.putExtra("url", mediaFile.getUrl());
                this.activity.startActivityForResult(intent, 1);
            } else {
                Bundle bundle = new Bundle();
                // The fileList position is used as the imageList index. This lines up because
                // MovieListHandler puts all images ahead of the videos in fileList.
                bundle.putInt("imageposition", position);
                bundle.putSerializable("imagereview", (Serializable)this.activity.imageList);
                this.activity.openActivity(ReviewsImageActivity.class, bundle);
            }
        }
    }
}
