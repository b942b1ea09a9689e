package com.tortetec.example;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.denver.R;

import java.util.ArrayList;

class FileListLongClickListener implements AdapterView.OnItemLongClickListener
{

	final FileListActivity activity;

	FileListLongClickListener(FileListActivity activity) { this.activity=activity; }  
	
	@Override    
	public boolean onItemLongClick(AdapterView<?> arg0, View v, int position,
			long id) {
		
		// A long press enters multi-select. mode is static, so the value is shared by
		// every FileListActivity.
		FileListActivity.mode = 2;
		ArrayList<View> touchables = activity.fileGrid.getTouchables();
		// Set button images.
		activity.selectButton.setImageResource(R.drawable.select_all);
		
		// Only views returned by getTouchables switch to the edit look: unconfirmed icon shown,
		// photo background removed.
		for (int i = 0; i < touchables.size(); i++) {
			touchables
					.get(i)
					.findViewById(R.id.edit_icon)
					.setBackgroundResource(R.drawable.image_unconfirm);
			touchables.get(i).findViewById(R.id.edit_icon)
					.setVisibility(View.VISIBLE);
			touchables.get(i).findViewById(R.id.photo_bg)
					.setVisibility(View.GONE);
		}
		
		activity.selectState = 1;
		// The $1$ and $2$ placeholders take the selected and total file counts, e.g. 3 and 5.
		String selText = activity.resources.getString(
				R.string.gallery_selection_count)
				.replace("$1$", String.valueOf(activity.selectedFiles.size()))
				.replace("$2$", String.valueOf(activity.fileList.size()));	
		activity.selectionCountText.setVisibility(View.VISIBLE);
		activity.selectionCountText.setText(selText);
		
		// The pressed item is toggled last, after edit mode and the count text are set.
		activity.toggleSelect(v, position);
		
		return true;
	}	
	
}
