/*
 * Binds the camera's media list to a grid of cells, each with a thumbnail, a video badge and a
 * selection frame and icon. Thumbnails come from a local cache file named after the media file;
 * when that file is missing, a ThumbnailTask loads into the cell's ImageView. Selection is read
 * from the shared selected list and FileListActivity.mode on every bind, so changes only appear
 * when cells are rebound.
 */
package com.tortetec.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortetec.task.ThumbnailTask;
import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.util.ProgressWheel;
import com.dorderex.denver.util.ScreenUtils;

import java.io.File;
import java.util.List;

public class FileGridAdapter extends BaseAdapter {

    FileListActivity activity;
    private List items;
    private List selected;
    /**
     * Screen width from ScreenUtils; every cell dimension below is derived from it.
     */
    private int thumbnailSize;

    public FileGridAdapter(Context context, List itemList, List selected) {
        // The context must be a FileListActivity; any other Context throws ClassCastException
        // here.
        activity = (FileListActivity) context;
        this.items = itemList;
        this.selected = selected;
        thumbnailSize = ScreenUtils.getScreenWidth(context);
        FileUtil.init();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index items directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileGridViewHolder holder;
        if (convertView == null) {
            holder = new FileGridViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid, null);

            holder.photo = (ImageView) convertView.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams params = holder.photo.getLayoutParams();
            // The photo side is two ninths of the width, divided first with integer division: a
            // width of 1080 gives 1080/9*2 = 240.
            params.width = thumbnailSize / 9 * 2;
            params.height = thumbnailSize / 9 * 2;
            holder.photo.setLayoutParams(params);

            holder.background = (ImageView) convertView.findViewById(R.id.photo_bg);
            ViewGroup.LayoutParams pbParams = holder.background.getLayoutParams();
            // The background frame is 5 larger than the photo, so 245 for a width of 1080, and
            // extends past it on each side.
            pbParams.width = thumbnailSize / 9 * 2 + 5;
            pbParams.height = thumbnailSize / 9 * 2 + 5;
            holder.background.setLayoutParams(pbParams);

            holder.editIcon = (ImageView) convertView.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams editIconParams = (RelativeLayout.LayoutParams) holder.editIcon.getLayoutParams();
            // The margin is half the gap between a quarter of the width and the photo side:
            // (1080/4 - 240) / 2 = 15.
            editIconParams.rightMargin = (thumbnailSize / 4 - thumbnailSize / 9 * 2) / 2;
            holder.editIcon.setLayoutParams(editIconParams);

            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.progress = (ProgressWheel) convertView.findViewById(R.id.progressBar);
            // The holder is stored as the tag so recycled views skip the lookups and sizing above.
            convertView.setTag(holder);
        } else {
            holder = (FileGridViewHolder) convertView.getTag();
        }

        MediaFile mediaFile = (MediaFile) items.get(position);

        // The placeholder is set first so a recycled cell drops the previous item's picture before
        // the new one is set or loaded.
        holder.photo.setImageResource(R.drawable.empty_photo);
        holder.photo.setTag(Integer.valueOf(position));

        // loading thumbnail
        File thumbnailFile = new File(FileUtil.directory + "/" + mediaFile.getName());


        // Cached thumbnails are decoded synchronously in getView; missing ones are fetched by
        // ThumbnailTask with the media URL, the name and "4002".
        if (!thumbnailFile.exists()) {
            new ThumbnailTask(holder.photo).execute(mediaFile.getUrl(), mediaFile.getName(), "4002");
        } else {
            Bitmap bmp = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
            holder.photo.setImageBitmap(bmp);
        }

        // The badge match is case-sensitive and by suffix, so a name ending in "mp4" gets no
        // badge.
        if (mediaFile.getName().endsWith("MP4") || mediaFile.getName().endsWith("MOV"))
            holder.videoIcon.setVisibility(View.VISIBLE);
        else
            holder.videoIcon.setVisibility(View.GONE);

        // Selected items always show the confirm icon and the frame. Unselected items show no
        // frame, and in mode 2 the unconfirm icon, otherwise no icon (a reused cell may show them).
        if (selected.contains(mediaFile)) {
            convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
            convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.photo_bg).setVisibility(View.GONE);
            if (FileListActivity.mode == 2) {
                convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
