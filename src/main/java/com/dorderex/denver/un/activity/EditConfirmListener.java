/*
 * Button of a dialog in CameraMain that hands a local clip path to MediaPreviewActivity.
 */
package com.dorderex.denver.un.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.denver.edit.activity.MediaPreviewActivity;

/**
 * Opens the editor with the clip at path.
 */
class EditConfirmListener implements DialogInterface.OnClickListener {

	final CameraMain cameraMain;
	final String path;

	EditConfirmListener(CameraMain main, String path) {
		cameraMain = main;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(cameraMain, MediaPreviewActivity.class);
		// The part after the last slash: "/a/b/clip.mp4" gives "clip.mp4"; with no slash,
		// lastIndexOf gives -1 and the whole path is used.
		intent.putExtra("file_name", path.substring(path.lastIndexOf("/") + 1));
		intent.putExtra("path", path);
		cameraMain.startActivity(intent);
	}
}
