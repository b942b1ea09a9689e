/*
 * Item click handler for the gallery grid. In curMode 1 it opens the tapped file: a video in
 * PbVideoActivity if the camera supports video playback, or an image in PbPhotoActivity. In other
 * modes it toggles that item's selection. The grid is disabled on entry to block repeat taps and
 * re-enabled on every path except the two that start an activity.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;

class PhotoWallItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PbMainActivity activity;

  PhotoWallItemClickListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.setPhotoWallEnabled(false);
    if (PbMainActivity.curMode == 1)
    {
      AppLog.i("[Normal] -- PbMainActivity: ", "photoWall.setOnItemClickListener");
      if (((d)this.activity.fileList.get(position)).e() == e.ICH_TYPE_VIDEO)
      {
        if (!this.activity.cameraProperties.isVideoPlaybackSupported())
        {
          Toast.makeText(this.activity, R.string.gallery_view_video_not_supported, Toast.LENGTH_SHORT).show();
          this.activity.setPhotoWallEnabled(true);
          return;
        }
        Intent intent = new Intent();
        this.activity.thumbnailLoader.stop();
        // The two screens read the position under different keys: curIndex as a plain extra here,
        // and curIdx inside a Bundle for photos.
        intent.putExtra("curIndex", position);
        intent.setClass(this.activity, PbVideoActivity.class);
        this.activity.startActivity(intent);
        AppLog.i("[Normal] -- PbMainActivity: ", "start intent PbVideoActivity.class");
        return;
      }
      // A file of neither type opens nothing and falls through to re-enable the grid.
      if (((d)this.activity.fileList.get(position)).e() == e.ICH_TYPE_IMAGE)
      {
        this.activity.thumbnailLoader.stop();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("curIdx", position);
        intent.putExtras(bundle);
        intent.setClass(this.activity, PbPhotoActivity.class);
        this.activity.startActivity(intent);
        AppLog.i("[Normal] -- PbMainActivity: ", "start intent PbPhotoActivity.class");
        return;
      }
    }
    else
    {
      this.activity.toggleItemSelection(view, position);
    }
    this.activity.setPhotoWallEnabled(true);
  }
}
