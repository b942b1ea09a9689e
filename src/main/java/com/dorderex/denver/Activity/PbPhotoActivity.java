/*
 * onCreate counts one page for each image entry in the application's page list, builds the pager
 * over photoViews, moves to the "curIdx" page and loads its bitmap. startLoadBitmapThread leaves
 * only the newest request in loadRequests and submits LoadBitmapThread to the single-thread
 * loadExecutor. onBitmapLoaded keeps the last three indices loaded. Tapping download or delete
 * opens a confirmation dialog, and showProgressDialog picks its style from curMode. onDestroy
 * drops pending requests, stops the loader and cancels progressTimer.
 */
package com.dorderex.denver.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ExtendComponent.DragImageView;
import com.dorderex.denver.R;
import com.dorderex.denver.camera.session.CameraSession;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.app.FileOperation;
import com.icatch.wificam.app.ImagePlayback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The camera's photos full screen, one page each, loaded from the camera when shown; download, delete,
 * info, and the bars toggled by a tap.
 */
public class PbPhotoActivity extends Activity {

	/** 1 none, 2 delete, 3 download. */
	static int curMode = 1;
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	LayoutInflater inflater;
	/**
	 * Starts as one null slot for each image entry in fileList.
	 */
	List photoViews = new ArrayList();
	/**
	 * Holds at most one request after each startLoadBitmapThread call.
	 */
	LinkedList loadRequests = new LinkedList();
	/**
	 * volatile so a change made on the loader thread is seen by the UI thread, and the reverse.
	 */
	volatile boolean loadIdle = true;
	boolean isDragging;
	Future loadBitmapTask;
	private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
	Future future;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Timer progressTimer;
	long downloadProgress;
	String curFilePath;
	long curFileSize;
	List fileList;
	d curFile;
	Bitmap curBitmap;
	/**
	 * -1 means no photo has been loaded yet.
	 */
	int lastLoadedIndex = -1;
	int curPhotoIdx;
	int lastPhotoIdx;
	int dragStartIdx = -1;
	int photoNums;
	/**
	 * The three most recent loaded indices, newest first; -1 marks an empty slot.
	 */
	int[] cachedPhotoIdx = { -1, -1, -1 };
	int screenWidth;
	int screenHeight;
	int statusBarHeight;
	DragImageView dragImageView;
	ViewTreeObserver viewTreeObserver;
	View topBar;
	View bottomBar;
	View infoBar;
	View downloadButton;
	View deleteButton;
	View shareButton;
	View backButton;
	ProgressDialog progressDialog;
	FileOperation fileOperation = CameraSession.getFileOperation();
	ImagePlayback playback = CameraSession.getImagePlayback();
	String titleSuffix = "";
	final Handler handler = new PhotoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_photo);
		inflater = getLayoutInflater();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// the gallery's list, photos first: a page for each photo, at the photo's index in the list
		fileList = ((CameraApplication) getApplication()).getPages();
		// Only image entries are counted: 5 images and 3 videos give 5 pages.
		for (Object file : fileList) {
			if (((d) file).e() == e.ICH_TYPE_IMAGE) {
				photoViews.add(null);
			}
		}
		photoNums = photoViews.size();
		// The starting page comes from the "curIdx" extra; a missing key gives 0.
		curPhotoIdx = getIntent().getExtras().getInt("curIdx");
		topBar = findViewById(R.id.photo_top_bar);
		bottomBar = findViewById(R.id.photo_bottom_bar);
		infoBar = findViewById(R.id.photo_info_bar);
		downloadButton = findViewById(R.id.photo_download);
		deleteButton = findViewById(R.id.photo_delete);
		shareButton = findViewById(R.id.photo_share);
		backButton = findViewById(R.id.photo_back);
		downloadButton.setOnClickListener(new PhotoDownloadClickListener(this));
		deleteButton.setOnClickListener(new PhotoDeleteClickListener(this));
		shareButton.setOnClickListener(new NotImplementedClickListener(this));
		findViewById(R.id.photo_info).setOnClickListener(new ExifInfoClickListener(this));
		findViewById(R.id.photo_prev).setOnClickListener(new SlideLeftClickListener(this));
		findViewById(R.id.photo_next).setOnClickListener(new SlideRightClickListener(this));
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.photo_pager);
		pagerAdapter = new PhotoPagerAdapter(this, photoViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		// Moved to the start page before refreshPhotoInfo, which reads the current item.
		viewPager.setCurrentItem(curPhotoIdx);
		refreshPhotoInfo();
		startLoadBitmapThread(curPhotoIdx);
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cleared first; shutdownNow then interrupts the running load.
		loadRequests.clear();
		loadExecutor.shutdownNow();
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		super.onDestroy();
	}

	void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	void sendLoadBitmapMessage(int what, int arg1, int arg2, LoadRequest request) {
		handler.obtainMessage(what, arg1, arg2, request).sendToTarget();
	}

	/** Loads the photo at index (only it: earlier requests are dropped). */
	void startLoadBitmapThread(int index) {
		LoadRequest request = new LoadRequest(this);
		request.photoIndex = index;
		loadRequests.clear();
		loadRequests.add(request);
		// Each call still submits its own task, and the single-thread loadExecutor runs those
		// tasks one at a time in call order.
		loadBitmapTask = loadExecutor.submit(new LoadBitmapThread(this));
	}

	/** Remembers the last three photos shown. */
	void onBitmapLoaded(int index) {
		// The oldest entry falls off: {4, 3, 2} after loading 5 becomes {5, 4, 3}.
		cachedPhotoIdx[2] = cachedPhotoIdx[1];
		cachedPhotoIdx[1] = cachedPhotoIdx[0];
		cachedPhotoIdx[0] = index;
	}

	/** "n / count" and the name of the photo on screen. */
	void refreshPhotoInfo() {
		int index = viewPager.getCurrentItem();
		// An index at or beyond the page count gives an empty name. Index 2 of 8 reads "3 / 8  "
		// followed by the name.
		titleSuffix = index < photoViews.size() ? ((d) fileList.get(index)).c() : "";
		((TextView) findViewById(R.id.photo_info_text)).setText((index + 1) + " / " + photoViews.size() + "  " + titleSuffix);
	}

	void showDownloadDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.gallery_download_single)
				.setPositiveButton(R.string.gallery_download, new DownloadConfirmListener(this))
				.setNegativeButton(R.string.gallery_cancel, new PhotoModeCancelListener(this)).create().show();
	}

	void showDeleteDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.gallery_delete_single)
				.setPositiveButton(R.string.gallery_delete, new PhotoDeleteConfirmListener(this))
				.setNegativeButton(R.string.gallery_cancel, new PhotoModeResetListener(this)).create().show();
	}

	/** A bar with a cancel button while downloading, else a spinner. */
	void showProgressDialog(int title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(false);
		// Only mode 3 (download) gets a 0 to 100 bar with a cancel button; other modes keep the
		// default spinner with no button.
		if (curMode == 3) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.gallery_cancel), new CancelDownloadListener(this));
		}
		progressDialog.show();
	}
}
