package com.dorderex.denver.touchgallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the camera photo at "url" (named "name"); with a list ("listData": MediaFiles or URLs) the user
 * steps to the previous and next photo from "position".
 */
public class GalleryUrlActivity extends Activity implements View.OnClickListener {

	protected List list;
	protected int index;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);
		findViewById(R.id.viewer_prev).setOnClickListener(this);
		findViewById(R.id.viewer_next).setOnClickListener(this);
		start(getIntent().getExtras());
	}

	protected void start(Bundle extras) {
		list = photos((List) extras.getSerializable("listData"));
		index = extras.getInt("position");
		String url = extras.getString("url");
		// The position is the caller's place in its own list: find the photo in this one.
		for (int i = 0; list != null && i < list.size(); i++)
			if (url != null && url.equals(urlOf(list.get(i))))
				index = i;
		show(extras.getString("name"), url);
	}

	private void show(String name, final String url) {
		this.url = url;
		((TextView) findViewById(R.id.viewer_name)).setText(name);
		final ImageView image = (ImageView) findViewById(R.id.viewer_image);
		image.setImageDrawable(null);
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
				}
				final Bitmap shown = bitmap;
				runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(GalleryUrlActivity.this.url))
							image.setImageBitmap(shown);
					}
				});
			}
		}.start();
	}

	/** The photos (.jpg) of the caller's list, which may hold clips too; null without a list. */
	private static List photos(List items) {
		if (items == null)
			return null;
		List photos = new ArrayList();
		for (Object item : items)
			if (urlOf(item).toLowerCase().endsWith(".jpg"))
				photos.add(item);
		return photos;
	}

	private static String urlOf(Object item) {
		return item instanceof MediaFile ? ((MediaFile) item).getUrl() : String.valueOf(item);
	}

	@Override
	public void onClick(View v) {
		if (list == null || list.isEmpty())
			return;
		index = (index + (v.getId() == R.id.viewer_next ? 1 : list.size() - 1)) % list.size();
		showItem(list.get(index));
	}

	protected void showItem(Object item) {
		String itemUrl = urlOf(item);
		show(item instanceof MediaFile ? ((MediaFile) item).getName() : itemUrl.substring(itemUrl.lastIndexOf('/') + 1), itemUrl);
	}
}
