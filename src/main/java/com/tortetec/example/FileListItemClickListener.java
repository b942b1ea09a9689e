package com.tortetec.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;

import java.io.Serializable;

class FileListItemClickListener implements AdapterView.OnItemClickListener {
    final FileListActivity activity;

    FileListItemClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In mode 2 a tap only toggles selection and never opens the file.
        if (FileListActivity.mode == 2) {
            activity.toggleSelect(view, position);
        } else {
            // position indexes fileList directly, so the adapter must list the same items in the
            // same order.
            MediaFile mediaFile = (MediaFile) activity.fileList.get(position);
            // JPG and jpg open the gallery; MP4, mp4 and MOV open the player. Names that match
            // none of these checks do nothing on tap.
            if (FileUtil.isType(mediaFile.getName(), "JPG") || FileUtil.isType(mediaFile.getName(), "jpg")) {
                Intent intent = new Intent(activity, GalleryUrlActivity.class);
                Bundle bundle = new Bundle();
                // The whole fileList is passed along; the cast throws ClassCastException if
                // that list is not Serializable. The position sent is the fileList index.
                bundle.putSerializable("listData", (Serializable) activity.fileList);
                bundle.putString("name", mediaFile.getName());
                bundle.putString("url", mediaFile.getUrl());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                if (FileUtil.isType(mediaFile.getName(), "MP4") || FileUtil.isType(mediaFile.getName(), "mp4") || FileUtil.isType(mediaFile.getName(), "MOV")) {
                    Intent intent = new Intent(activity, VideoViewBuffer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titlename", mediaFile.getName());
                    bundle.putString("url", mediaFile.getUrl());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        }
    }
}
