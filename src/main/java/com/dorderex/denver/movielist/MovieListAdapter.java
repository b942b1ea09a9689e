/*
 * Adapts the activity's fileList to list rows and reads it fresh on each call, so new entries and
 * thumbnails appear once notifyDataSetChanged runs. Rows are reused when Android passes one back,
 * so every part of a row is set again on each call.
 */
package com.dorderex.denver.movielist;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

/** A row of the card list: thumbnail, name, size and time, and the selection mark in select mode. */
class MovieListAdapter extends BaseAdapter {
    final MovieListActivity activity;

    MovieListAdapter(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public int getCount() {
        return activity.fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_movie, parent, false);
        }
        MediaFile file = activity.fileList.get(position);
        ((TextView) view.findViewById(R.id.movie_name)).setText(file.getName());
        ((TextView) view.findViewById(R.id.movie_info)).setText(file.getTitle());
        ImageView thumb = (ImageView) view.findViewById(R.id.movie_thumb);
        // Until ThumbnailThread has stored a bitmap the row shows a stock icon; names ending in
        // "MP4", case-sensitive here, get the video icon.
        if (file.getThumbnail() != null) {
            thumb.setImageBitmap((Bitmap) file.getThumbnail());
        } else {
            thumb.setImageResource(file.getName().endsWith("MP4") ? R.drawable.video_thumb : R.drawable.photo_thumb);
        }
        // The check mark shows only in select mode and only for selected files; otherwise it is
        // hidden, so a reused row drops an old mark.
        view.findViewById(R.id.movie_check).setVisibility(
                MovieListActivity.viewMode == 2 && activity.selectedList.contains(file) ? View.VISIBLE : View.GONE);
        return view;
    }
}
