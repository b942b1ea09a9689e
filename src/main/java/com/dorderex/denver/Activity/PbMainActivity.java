/*
 * FileListLoadTask fills fileList on the single-thread executor and posts 1. The handler then
 * redraws the grid, enables select-all and queues ThumbnailLoader on the same executor.
 * ThumbnailLoader posts 2 for each thumbnail it caches, so cells fill in as they arrive. The
 * selection is kept in selectedList and mirrored in selectedStates. Delete and batch download
 * report back through messages 4 to 6, and both end in endSelection, which returns to browse mode.
 * curMode and gridView are static, and each onCreate resets or reassigns them.
 */
package com.dorderex.denver.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.denver.R;
import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.common.CachedBitmap;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.app.CameraProperties;
import com.icatch.wificam.app.FileOperation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera's gallery: every photo and clip of the card in a grid with thumbnails; opens the viewers,
 * selects, downloads and deletes.
 */
public class PbMainActivity extends Activity {

	/** 1 browse, 2 select. */
	static int curMode = 1;
	/** 2 delete, 4 download. */
	static int curOperation;
	/**
	 * Static, so it is shared by all instances; each onCreate reassigns it.
	 */
	static GridView gridView;
	List fileList = new ArrayList();
	List selectedList = new ArrayList();
	SparseBooleanArray selectedStates = new SparseBooleanArray();
	boolean allSelected;
	ImageView selectAllButton;
	TextView selectionCountText;
	LinkedList downloadList = new LinkedList();
	List deleteFailedList;
	Resources resources;
	ProgressDialog progressDialog;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	public FileOperation fileOperation = CameraSession.getFileOperation();
	CameraProperties cameraProperties = CameraSession.getProperties();
	ThumbnailLoader thumbnailLoader;
	PbThumbnailCache thumbnailCache;
	GridAdapter gridAdapter;

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // list loaded
				gridAdapter.notifyDataSetChanged();
				selectAllButton.setEnabled(!fileList.isEmpty());
				thumbnailLoader = new ThumbnailLoader();
				// Queued on the same single-thread executor, so it runs only after the task that
				// posted this message has finished.
				executor.submit(thumbnailLoader);
				break;
			case 2: // a thumbnail came
				gridAdapter.notifyDataSetChanged();
				break;
			case 4: // deleted
				progressDialog.dismiss();
				// The whole selection is removed, then the failures are added back at the end of
				// the list. For example, with 5 selected and 1 failing, 4 files leave and the
				// failed one moves to the end.
				fileList.removeAll(selectedList);
				fileList.addAll(deleteFailedList);
				if (!deleteFailedList.isEmpty()) {
					Toast.makeText(PbMainActivity.this, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
				}
				endSelection();
				break;
			case 5: // batch download: file arg1 of arg2
				// A dialog is created only when none is showing; later messages only update it.
				// arg1 3 with arg2 10 shows 3 of 10.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = new ProgressDialog(PbMainActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setTitle(R.string.dialog_downloading_single);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
				progressDialog.setMax(msg.arg2);
				progressDialog.setProgress(msg.arg1);
				break;
			case 6: // batch download done, arg1 files saved
				progressDialog.dismiss();
				Toast.makeText(PbMainActivity.this, resources.getString(R.string.gallery_downloaded)
						.replace("$1$", String.valueOf(msg.arg1)), Toast.LENGTH_SHORT).show();
				endSelection();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_main);
		resources = getResources();
		curMode = 1;
		thumbnailCache = new PbThumbnailCache(this, 4096);
		gridView = (GridView) findViewById(R.id.gallery_grid);
		selectAllButton = (ImageView) findViewById(R.id.gallery_select_all);
		selectionCountText = (TextView) findViewById(R.id.gallery_selection_count);
		gridAdapter = new GridAdapter();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new PhotoWallItemClickListener(this));
		gridView.setOnItemLongClickListener(new PhotoWallItemLongClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		findViewById(R.id.gallery_delete).setOnClickListener(new DeleteButtonListener(this));
		findViewById(R.id.gallery_download).setOnClickListener(new DownloadButtonListener(this));
		findViewById(R.id.gallery_close).setOnClickListener(new PbCloseListener(this));
		selectionCountText.setOnClickListener(new NoOpClickListener(this));
		executor.submit(new FileListLoadTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The grid is re-enabled each time the activity returns to the front.
		setPhotoWallEnabled(true);
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		if (thumbnailLoader != null) {
			// Stops the loader loop before shutdownNow interrupts whatever the executor is
			// running.
			thumbnailLoader.stop();
		}
		executor.shutdownNow();
		super.onDestroy();
	}

	public void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	void setPhotoWallEnabled(boolean enabled) {
		gridView.setEnabled(enabled);
	}

	/** Selects or unselects the file at position and shows it on its cell and in the count. */
	void toggleItemSelection(View view, int position) {
		d file = (d) fileList.get(position);
		if (selectedList.contains(file)) {
			selectedList.remove(file);
		} else {
			selectedList.add(file);
		}
		// Keyed by file.a(), it mirrors whether the file is now in selectedList.
		selectedStates.put(file.a(), selectedList.contains(file));
		gridAdapter.notifyDataSetChanged();
		// "$1$" becomes the selected count and "$2$" the total, as in 3 of 20.
		selectionCountText.setText(resources.getString(R.string.gallery_selection_count)
				.replace("$1$", String.valueOf(selectedList.size())).replace("$2$", String.valueOf(fileList.size())));
	}

	private void endSelection() {
		curMode = 1;
		allSelected = false;
		selectedList.clear();
		selectedStates.clear();
		selectAllButton.setImageResource(R.drawable.select_all);
		selectionCountText.setText("");
		gridAdapter.notifyDataSetChanged();
	}

	/** Fetches the thumbnails of the list into the cache, one by one, until stopped. */
	class ThumbnailLoader implements Runnable {
		private volatile boolean stopped;

		public void run() {
			// The stop flag and the list size are checked again on every step.
			for (int i = 0; i < fileList.size() && !stopped; i++) {
				d file = (d) fileList.get(i);
				// Entries already cached are skipped, so a new run fetches only missing
				// thumbnails.
				if (thumbnailCache.get(file.a()) == null) {
					com.icatch.wificam.a.b.f data = fileOperation.getThumbnail(file);
					// Decoding is tried only when data.b() is above 0. A null bitmap leaves the
					// cell on its placeholder and sends no message.
					Bitmap bitmap = data.b() > 0 ? BitmapFactory.decodeByteArray(data.a(), 0, data.b()) : null;
					if (bitmap != null) {
						thumbnailCache.put(file.a(), new CachedBitmap(bitmap));
						// arg1 is the index, but handler case 2 redraws the whole grid regardless.
						sendHandlerMessage(2, i, 0, null);
					}
				}
			}
		}

		void stop() {
			stopped = true;
		}
	}

	/** A cell: the thumbnail, the selection icon (in mode 2) and the selected shade. */
	class GridAdapter extends BaseAdapter {
		public int getCount() {
			return fileList.size();
		}

		public Object getItem(int position) {
			return fileList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			// Recycled views keep their layout, but the listeners are set again on every call
			// because the position changes.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.pb_grid_item, parent, false);
			}
			// a cell takes its own taps (so select-all finds it among the grid's touchables) and hands them on
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					gridView.performItemClick(v, position, position);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// Relays to the grid's long-click listener; its return value decides whether
					// the long click is consumed.
					return gridView.getOnItemLongClickListener().onItemLongClick(gridView, v, position, position);
				}
			});
			d file = (d) fileList.get(position);
			CachedBitmap cached = (CachedBitmap) thumbnailCache.get(file.a());
			ImageView thumb = (ImageView) view.findViewById(R.id.gallery_thumbnail);
			if (cached != null) {
				thumb.setImageBitmap(cached.bitmap);
			} else {
				thumb.setImageResource(R.drawable.gallery_placeholder);
			}
			((TextView) view.findViewById(R.id.gallery_name)).setText(file.c());
			boolean selected = selectedList.contains(file);
			view.findViewById(R.id.edit_icon).setBackgroundResource(selected ? R.drawable.image_confirm : R.drawable.image_unconfirm);
			// The selection icon shows only in mode 2; the shade shows whenever the file is
			// selected.
			view.findViewById(R.id.edit_icon).setVisibility(curMode == 2 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.photo_bg).setVisibility(selected ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
