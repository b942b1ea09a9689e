/*
 * Applies the results of photo loading, downloading and deleting to the photo screen. message.what
 * picks the case, arg1 carries a photo index or a progress value, and obj is the LoadRequest for
 * bitmap results. A loaded bitmap is shown only if its request is still in loadRequests. The
 * toolbar buttons become clickable again after every load result. The other cases close the
 * progress dialog or timer and show a toast. A delete also rebuilds the pager and restarts loading
 * for the page now shown.
 */
package com.dorderex.denver.Activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ExtendComponent.DragImageView;
import com.dorderex.denver.R;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.common.BitmapScaler;

class PhotoHandler extends Handler
{
    final PbPhotoActivity activity;
    
    PhotoHandler(PbPhotoActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        int i;

        int msgID = message.what;
        LoadRequest loadRequest;
        i = message.arg1;
        loadRequest = (LoadRequest) message.obj;

        switch (msgID)
        {
		
		case 1: // bitmap loaded
			AppLog.log("[Normal] -- PbPhotoActivity: ", "receive _DOWNLOAD_PHOTO_DONE");
			// lastLoadedIndex is updated even when the result below turns out to be stale.
			activity.lastLoadedIndex = i;
			AppLog.log("[Normal] -- PbPhotoActivity: ","arg1 =" + i);
			// The contains check drops results whose request was already removed, so each request
			// is shown at most once.
			if ((i >= 0) && (activity.loadRequests.contains(loadRequest)))
			{
				activity.onBitmapLoaded(i);
				activity.loadRequests.remove(loadRequest);
				View view1 = ((View)activity.photoViews.get(i));
				if (view1 != null)
				{
					AppLog.log("[Normal] -- PbPhotoActivity: ", "imageView.setImageBitmap arg1=" + i);
					ProgressBar pb = (ProgressBar)view1.findViewById(R.id.progressBar1);
					activity.dragImageView=(DragImageView)view1.findViewById(R.id.photo);
					// The bitmap is scaled to the screen size stored on the activity, not to the
					// view's own size.
					activity.dragImageView.setImageBitmap(BitmapScaler.scale(activity.curBitmap,activity.screenWidth,activity.screenHeight));
					activity.dragImageView.setActivity(activity);
					
					activity.viewTreeObserver=activity.dragImageView.getViewTreeObserver();
					// A new ScreenSizeListener is added for every loaded bitmap, but it acts only
					// while statusBarHeight is 0, so later ones do nothing.
					activity.viewTreeObserver.addOnGlobalLayoutListener(new ScreenSizeListener(this));

					pb.setVisibility(View.GONE);
				}
			}
			   
			// These run for stale results too, undoing the setClickable(false) that
			// PhotoPagerAdapter.instantiateItem applies to each new page.
			activity.downloadButton.setClickable(true);
			activity.deleteButton.setClickable(true);
			activity.shareButton.setClickable(true);
			activity.backButton.setClickable(true);
			break;
		case 2: // download failed
			AppLog.log("[Normal] -- PbPhotoActivity: ", "receive _DOWNLOAD_PHOTO_ERR");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (activity.progressTimer != null) {
				activity.progressTimer.cancel();
			}
			Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3: // downloaded to SD card
			Log.w("[Normal] -- PbPhotoActivity",
					"receive _DOWNLOAD_PHOTO_TO_SD_DONE");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (activity.progressTimer != null) {
				activity.progressTimer.cancel();
			}
			Toast.makeText(activity,
					"Downloaded to/DCIM/EXAMPLECAM/",
					Toast.LENGTH_SHORT).show();
			break;
		case 4: // photo deleted
			AppLog.log("[Normal] -- PbPhotoActivity: ", "receive:_DELETE_PHOTO_DONE");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The file and the view are removed at the same pager position before the adapter is
			// reset, which keeps fileList and photoViews aligned index for index.
			activity.fileList.remove(activity.viewPager.getCurrentItem());
			((CameraApplication) activity.getApplication()).setFileList(activity.fileList);
			
			activity.curPhotoIdx = activity.viewPager.getCurrentItem();
			activity.photoViews.remove(activity.curPhotoIdx);
			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setAdapter(activity.pagerAdapter);
			AppLog.log("[Normal] -- PbPhotoActivity: ", "curPhotoIdx =  "	+ activity.curPhotoIdx);
			
			activity.photoNums = activity.photoViews.size();
			if (activity.photoNums == 0)
			{
			    activity.finish();
                break;
			}
			AppLog.log("[Normal] -- PbPhotoActivity: ", "photoNums =  "	+ activity.photoNums);
			activity.refreshPhotoInfo();
			
			// Example: with 4 photos, deleting index 3 leaves photoNums 3 and curPhotoIdx 3, so it
			// steps back to 2; deleting index 1 keeps curPhotoIdx 1, which is now the photo that
			// followed it.
			if (activity.photoNums == 1)
			{
			    activity.curPhotoIdx = 0;
			}
			else if (activity.curPhotoIdx == activity.photoNums)
			{
					AppLog.log("[Normal] -- PbPhotoActivity: ",   "curPhotoIdx == photoNums  ");
                    activity.curPhotoIdx--;
            }
			AppLog.log("[Normal] -- PbPhotoActivity: ", "delete:curPhotoIdx  "+activity.curPhotoIdx);

			activity.viewPager.setCurrentItem(activity.curPhotoIdx);
			// Any running load is cancelled and the three cachedPhotoIdx slots are reset to -1, so
			// pages are loaded afresh after the indices shift.
			if (activity.loadBitmapTask != null)
				activity.loadBitmapTask.cancel(true);
			for (int m = 0; m < 3; m++) {
				activity.cachedPhotoIdx[m] = -1;
			}
			
			AppLog.log("[Normal] -- PbPhotoActivity: ", "startLoadBitmapThread curPhotoIdx = " + activity.curPhotoIdx);
			activity.startLoadBitmapThread(activity.curPhotoIdx);
			break;

		case 5: // download progress
			AppLog.log("[Normal] -- PbPhotoActivity: ",
				      "receive _DOWNLOAD_PHOTO_PROGRESS_NOTIFY");
			// Progress is applied only while curMode is 3. Case 6 sets it to 1, so later
			// progress messages are ignored.
			if (PbPhotoActivity.curMode == 3)
			{
				activity.progressDialog.setProgress(i);
			}
			break;

		case 6: // download cancelled
			AppLog.log("[Normal] -- PbPhotoActivity: ", "receive DOWNLOAD_COMPLETED");
			
			activity.progressDialog.dismiss();
			if(activity.progressTimer!=null){
				activity.progressTimer.cancel();
			}
			
			PbPhotoActivity.curMode = 1;
			Toast.makeText(activity, R.string.dialog_cancel_downloading_succeeded,
				Toast.LENGTH_SHORT).show();
			break;
		case 7: // delete failed
			AppLog.log("[Normal] -- PbPhotoActivity: ", "receive:_DELETE_FAILED");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity,
					R.string.dialog_delete_failed_single,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			// Unknown codes go to Handler's default handleMessage, which does nothing.
			super.handleMessage(message);
		}
    }
}
