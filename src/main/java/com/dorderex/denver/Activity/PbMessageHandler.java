/*
 * Handles messages for the Main screen, with one branch per msg.what code, and uses them to drive
 * the download, delete and video-processing flow. A finished download (3) stops downloadTimer and
 * passes downloadPath to processVideo. When processing is done (13), the preview or cut screen
 * opens for outputFile. A failed or cancelled download (4, 16) switches back to video preview mode
 * and refreshes a fixed set of setting ids. Delete results (5, 6) close the dialog and then either
 * finish the screen or show a toast.
 */
package com.dorderex.denver.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;

class PbMessageHandler extends Handler {
	final Main owner;

	PbMessageHandler(Main main) {
		this.owner = main;
	}

	/**
	 * The intent only gets a target class and is only started in case 13.
	 */
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		switch (msg.what) {
		case 3:
			AppLog.i("[Normal] -- PbVideoActivity",
					"receive DOWNLOAD_COMPLETED");
			this.owner.progressDialog.dismiss();
			if (this.owner.downloadTimer != null)
				this.owner.downloadTimer.cancel();
			this.owner.showProcessingDialog(R.string.video_deal_processing);
			// Action 7 passes "libx264" and action 8 passes "copy" as the codec argument. Any
			// other value leaves the processing dialog showing and starts no processing.
			if (this.owner.videoAction == 7) {
				this.owner.processVideo(this.owner.downloadPath, "libx264");
			}else if (this.owner.videoAction == 8){
				this.owner.processVideo(this.owner.downloadPath, "copy");
			}
			break;
		case 4:
			AppLog.i("[Normal] -- PbVideoActivity",
					"receive DOWNLOAD_FAILED");
			this.owner.progressDialog.dismiss();
			if (this.owner.downloadTimer != null)
				this.owner.downloadTimer.cancel();
			Toast.makeText(this.owner, "Download failed", Toast.LENGTH_SHORT).show();
			// the live view and its listeners come back, as after a cancel
			this.owner.changePreviewMode(com.icatch.wificam.a.b.j.ICH_VIDEO_PREVIEW_MODE);
			// These are the same nine ids, in the same order, that case 16 refreshes after a
			// cancel.
			for (int id : new int[] { 17, 36, 34, 33, 82, 35, 1, 74, 81 })
				this.owner.settingRefresher.refresh(id);
			break;
			
		case 5://删除成功
			AppLog.i("[Normal] -- PbVideoActivity", "receive DELETE_DONE");
			Toast.makeText(this.owner, "Deleting is ok", Toast.LENGTH_SHORT).show();
			this.owner.progressDialog.dismiss();
			this.owner.finish();
			break;
		case 6:
			AppLog.i("[Normal] -- PbVideoActivity",
					"receive DELETE_FAILED");
			this.owner.progressDialog.dismiss();
			Toast.makeText(this.owner, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
			break;
			
		case 16:
			AppLog.i("[Normal] -- PbVideoActivity",
					"receive CANCEL_VIDEO_DOWNLOAD_SUCCESS");
			this.owner.progressDialog.dismiss();
			if (this.owner.downloadTimer != null)
				this.owner.downloadTimer.cancel();
			Toast.makeText(this.owner,
					R.string.dialog_cancel_downloading_succeeded,
					Toast.LENGTH_SHORT).show();
			this.owner.changePreviewMode(com.icatch.wificam.a.b.j.ICH_VIDEO_PREVIEW_MODE);
	
			// Unlike the failure branch, a cancel also restarts the preview before the settings
			// are refreshed.
			this.owner.startPreview();
			this.owner.settingRefresher.refresh(17);
			this.owner.settingRefresher.refresh(36);
			this.owner.settingRefresher.refresh(34);
			this.owner.settingRefresher.refresh(33);
			this.owner.settingRefresher.refresh(82);
			this.owner.settingRefresher.refresh(35);
			this.owner.settingRefresher.refresh(1);
			this.owner.settingRefresher.refresh(74);
			this.owner.settingRefresher.refresh(81);
	
			break;
		case 9:
			AppLog.i(
					"[Normal] -- PbVideoActivity",
					"receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = "
							+ msg.arg1);
			// arg1 goes straight to the progress bar, so it is read in the dialog's own progress
			// units.
			this.owner.progressDialog.setProgress(msg.arg1);
			break;
		case 12:
			this.owner.refreshStatus();

			break;
		
		case 21:
			ViewGroup.LayoutParams layoutParams = this.owner.thumbnailView
					.getLayoutParams();
			// Layout params take raw pixels, so the thumbnail is always 120 by 120 pixels whatever
			// the screen density.
			layoutParams.width = 120;
			layoutParams.height = 120;
			this.owner.thumbnailView.setLayoutParams(layoutParams);
			// If the thumbnail is missing or has zero bytes, the view keeps whatever image it
			// already had.
			if ((this.owner.thumbnail != null)
					&& (this.owner.thumbnail.getByteCount() > 0)) {
				this.owner.thumbnailView.setImageBitmap(this.owner.thumbnail);
			}

			break;
		case 13:
			this.owner.progressDialog.dismiss();
			// Action 7 opens MediaPreviewActivity and action 8 opens VideoNewCutActivity. The two
			// use different keys for the file ("file_name" and "file_path"). Only the cut screen
			// gets the duration, in milliseconds: 12 seconds becomes 12000.
			if (this.owner.videoAction == 7) {
				intent.setClass(this.owner, MediaPreviewActivity.class);
				intent.putExtra("file_name",
						this.owner.outputFile);
				intent.putExtra("path", this.owner.savePath);
			} else if (this.owner.videoAction == 8) {
				intent.setClass(this.owner,
						VideoNewCutActivity.class);
				intent.putExtra("file_path", this.owner.outputFile);
				intent.putExtra("path", this.owner.savePath);
				intent.putExtra("file_duration", this.owner.videoDurationSeconds * 1000);
			}
			this.owner.startActivity(intent);
			break;

		}
	}
}
