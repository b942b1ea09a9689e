/*
 * Handles a choice in a per-file options dialog for the one MediaFile and list position captured
 * when the listener was built. The item index picks downloading the file, opening it in a viewer,
 * or deleting it. Tasks and screens start from the activity reached through
 * optionsListener.owner.owner, so that chain must be set before a click arrives. Every choice,
 * including an unknown index, ends by dismissing the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;

class DialogItemClickListener implements DialogInterface.OnClickListener {

	final FileOptionsClickListener optionsListener;
	private final MediaFile item;
	/**
	 * List position of the item, passed to the gallery as "position" and to the delete runnable.
	 */
	private final int position;

	DialogItemClickListener(FileOptionsClickListener optionsListener,
			MediaFile mediaFile, int pos) {
		this.optionsListener = optionsListener;
		item = mediaFile;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the zero-based index of the tapped option: 0 downloads, 1 opens, 2 deletes, and
		// any other value only dismisses.
		switch (which) {
		case 0:
			if (FileUtil.isType(
					item.getName(), "JPG")) {
				// The download task receives the URL first and the file name second.
				FileDownloadTask fileDownloadTask = new FileDownloadTask(
						optionsListener.owner.owner.activity);
				fileDownloadTask.execute(new String[] { item.getUrl(),
						item.getName() });
			} else {

				FileDownloadTask fileDownloadTask = new FileDownloadTask(
						optionsListener.owner.owner.activity);
				fileDownloadTask.execute(new String[] { item.getUrl(),
						item.getName() });
			}
			break;
		case 1:
			// JPG files open in the gallery with name, url and position; MP4 or MOV files open in
			// the video player with titlename and url; any other type opens nothing.
			if (FileUtil.isType(
					item.getName(), "JPG")) {
				Intent intenta = new Intent(
						optionsListener.owner.owner.activity, GalleryUrlActivity.class);
				Bundle bundle = new Bundle();

				bundle.putString("name", item.getName());
				bundle.putString("url", item.getUrl());
				bundle.putInt("position", position);

				intenta.putExtras(bundle);
				optionsListener.owner.owner.activity.startActivity(intenta);
			} else if (FileUtil.isType(
					item.getName(), "MP4")||
					FileUtil.isType(
							item.getName(), "MOV")) {
				Intent intent = new Intent(
						optionsListener.owner.owner.activity, VideoViewBuffer.class);
				Bundle bundle = new Bundle();

				bundle.putString("titlename", item.getName());
				bundle.putString("url", item.getUrl());

				intent.putExtras(bundle);
				optionsListener.owner.owner.activity.startActivity(intent);
			}
			break;
		case 2:
			// Deletion runs on a new thread, so the click returns at once; the runnable gets this
			// listener to reach the owners.
			new Thread(new FileDeleteRunnable(DialogItemClickListener.this,item,position))
					.start();

			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
