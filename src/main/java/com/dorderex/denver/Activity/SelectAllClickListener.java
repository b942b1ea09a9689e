/*
 * Toggles gallery selection while keeping selectedList, selectedStates, allSelected and the
 * select-all button image in step. It then writes the selected and total counts into
 * selectionCountText. Leaving mode 1 and clearing a full selection both end with nothing selected.
 * Only the cells that getTouchables returns are restyled, so the checkbox icons and highlight
 * change only on views currently attached to the grid.
 */
package com.dorderex.denver.Activity;

import android.view.View;

import com.dorderex.denver.R;

import java.util.ArrayList;

/**
 * Select-all toggle for the gallery grid. It has three branches, chosen by curMode and
 * allSelected.
 */
class SelectAllClickListener implements View.OnClickListener
{
	final PbMainActivity activity;

	SelectAllClickListener(PbMainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		int i;
		ArrayList touchables;
		// From mode 1 the listener switches to mode 2 and starts from an empty selection. Every
		// visible cell shows an unticked icon and its highlight background is hidden.
		if (PbMainActivity.curMode == 1)
		{
			PbMainActivity.curMode = 2;
			if (this.activity.selectedList != null)
				this.activity.selectedList.clear();
			if (this.activity.selectedStates != null)
				this.activity.selectedStates.clear();
			// getTouchables covers the views attached to the grid, which can be fewer than the
			// entries in fileList.
			touchables = PbMainActivity.gridView.getTouchables();
			i = 0;
			while (true)
			{
				if (i >= touchables.size())
				{
					this.activity.allSelected = false;
					this.activity.selectAllButton.setImageResource(R.drawable.select_all);
					break;
				}
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setBackgroundResource(R.drawable.image_unconfirm);
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setVisibility(View.VISIBLE);
				((View)touchables.get(i)).findViewById(R.id.photo_bg)
						.setVisibility(View.GONE);
				i++;
			}
		} else if (!this.activity.allSelected)
		{
			if (this.activity.selectedList != null)
				this.activity.selectedList.clear();
			// selectedList is used here without a null check, so it must already exist.
			this.activity.selectedList.addAll(this.activity.fileList);
			if (this.activity.selectedStates != null)
				this.activity.selectedStates.clear();
			i = 0;
			while (i < this.activity.fileList.size())
			{
				// Each file's key from a() maps to true. Two files with the same key share one
				// entry, while selectedList keeps both.
				this.activity.selectedStates
						.put(((com.icatch.wificam.a.b.d)this.activity.fileList
								.get(i)).a(), true);
				i++;
			}
			i = 0;
			touchables = PbMainActivity.gridView.getTouchables();
			for (;;)
			{
				if (i >= touchables.size())
				{
					// The flag and the button image change after the loop, so they are set even
					// when no cells are visible.
					this.activity.allSelected = true;
					this.activity.selectAllButton
							.setImageResource(R.drawable.select_cancle);
					break;
				}
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setBackgroundResource(R.drawable.image_confirm);
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setVisibility(View.VISIBLE);
				((View)touchables.get(i)).findViewById(R.id.photo_bg)
						.setVisibility(View.VISIBLE);
				i++;
			}
		} else if (this.activity.allSelected)
		{
			if (this.activity.selectedList != null)
				this.activity.selectedList.clear();
			if (this.activity.selectedStates != null)
				this.activity.selectedStates.clear();
			i = 0;
			touchables = PbMainActivity.gridView.getTouchables();
			while (true)
			{
				if (i >= touchables.size())
				{
					this.activity.allSelected = false;
					this.activity.selectAllButton.setImageResource(R.drawable.select_all);
					break;
				}
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setBackgroundResource(R.drawable.image_unconfirm);
				((View)touchables.get(i)).findViewById(R.id.edit_icon)
						.setVisibility(View.VISIBLE);
				((View)touchables.get(i)).findViewById(R.id.photo_bg)
						.setVisibility(View.GONE);
				i++;
			}
		}
		// $1$ and $2$ in the template become the selected and total counts. For example, 3 files
		// selected out of 10 fills in 3 and 10.
		String message = this.activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(this.activity.selectedList.size())).replace("$2$", String.valueOf(this.activity.fileList.size()));	
		this.activity.selectionCountText.setText(message);
	}
}
