/*
 * Long-press handler that switches the gallery from curMode 1 to 2 and toggles the pressed item's
 * selection. Returning true consumes the press, so no normal click follows.
 */
package com.dorderex.denver.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.denver.R;

class PhotoWallItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final PbMainActivity activity;

  PhotoWallItemLongClickListener(PbMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    if (PbMainActivity.curMode == 1)
    {
      PbMainActivity.curMode = 2;
      // $1$ and $2$ take selectedList.size() and fileList.size() as they stand before the toggle
      // below.
      String message = this.activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(this.activity.selectedList.size())).replace("$2$", String.valueOf(this.activity.fileList.size()));
      this.activity.selectionCountText.setText(message);
    }
    this.activity.toggleItemSelection(view, position);
    return true;
  }
}
