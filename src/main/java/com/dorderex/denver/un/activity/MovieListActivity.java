/*
 * Lists the camera's files and opens the tapped one. The list is static state shared with the
 * MovieListLoader thread: it is created in onCreate before the loader starts, filled by the loader
 * through runOnUiThread, and nulled in onDestroy, which is what tells the loader to stop. The
 * adapter reads that same static list on every redraw.
 */
package com.dorderex.denver.un.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;
import com.dorderex.denver.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The UN camera's files, newest first (MovieListLoader), each with its thumbnail (which arrive
 * through ConnectActivity.onGetFileThumb for the entry at selectedIndex); a tap opens a clip in
 * the player and a photo in the gallery. movieList is null while this screen is closed.
 */
public class MovieListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set by the loader thread before each thumbnail request; the loader waits for each reply
	 * before the next request, so one index is enough.
	 */
	public static int selectedIndex;
	public static List<CameraFileEntry> movieList;
	final BaseAdapter adapter = new MovieAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.un_movie_list);
		initTitleBar();
		// Made before the loader starts, since the loader adds to it on the UI thread and treats
		// null as closed.
		movieList = new ArrayList<CameraFileEntry>();
		ListView list = (ListView) findViewById(R.id.un_movie_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new MovieListLoader(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the list stops the loader between thumbnail requests and makes the adapter count
		// zero rows.
		movieList = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CameraFileEntry entry = movieList.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("url", entry.getFileUrl());
		// The file name decides the kind: only a .jpg name (lower-cased first, so .JPG too) is a
		// photo; every other file goes to the player.
		if (entry.getFileName().toLowerCase().endsWith(".jpg")) {
			// The gallery gets just the photos' URLs and finds the tapped one among them by its
			// url, so no position is passed.
			ArrayList<String> photos = new ArrayList<String>();
			for (CameraFileEntry file : movieList) {
				if (file.getFileName().toLowerCase().endsWith(".jpg")) {
					photos.add(file.getFileUrl());
				}
			}
			bundle.putSerializable("listData", photos);
			bundle.putString("name", entry.getFileName());
			openActivity(GalleryUrlActivity.class, bundle);
		} else {
			bundle.putString("titlename", entry.getFileName());
			openActivity(VideoViewBuffer.class, bundle);
		}
	}

	class MovieAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Zero after onDestroy has nulled the list.
			return movieList == null ? 0 : movieList.size();
		}

		@Override
		public Object getItem(int position) {
			return movieList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.un_movie_item, parent, false);
			}
			CameraFileEntry entry = movieList.get(position);
			((TextView) view.findViewById(R.id.un_item_name)).setText(entry.getFileName());
			ImageView thumb = (ImageView) view.findViewById(R.id.un_item_thumb);
			// The placeholder is set explicitly because a recycled row may still show another
			// file's image; the loader's notify after each thumbnail reply redraws the row.
			if (entry.getThumbUrl() != null) {
				loadImage(null, entry.getThumbUrl(), thumb);
			} else {
				thumb.setImageResource(R.drawable.empty_photo);
			}
			return view;
		}
	}
}
