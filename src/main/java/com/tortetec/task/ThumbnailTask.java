package com.tortetec.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tortetec.common.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Fetches a file's thumbnail from the camera (its address with the thumbnail cmd), keeps it in FileUtil.directory and shows it. */
public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageView view;
	private final Object tag;

	public ThumbnailTask(ImageView view) {
		this.view = view;
		this.tag = view.getTag();
	}

	/** params: the file's address, its name, the thumbnail cmd. */
	protected Bitmap doInBackground(String... params) {
		try {
			InputStream in = new URL(params[0] + "?custom=1&cmd=" + params[2]).openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				bytes.write(buf, 0, n);
			}
			in.close();
			FileOutputStream out = new FileOutputStream(new File(FileUtil.directory, params[1]));
			bytes.writeTo(out);
			out.close();
			return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
		} catch (Exception e) {
			return null;
		}
	}

	/** Shown only if the view still shows the same file (grid cells are reused). */
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && (tag == null || tag.equals(view.getTag()))) {
			view.setImageBitmap(bitmap);
		}
	}
}
