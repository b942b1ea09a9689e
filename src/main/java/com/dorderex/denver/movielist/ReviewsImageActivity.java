package com.dorderex.denver.movielist;

import android.os.Bundle;

import com.dorderex.denver.touchgallery.GalleryUrlActivity;

import java.util.List;

/**
 * Shows the camera photo at "imageposition" in the list "imagereview" (MediaFiles); the user steps to the
 * previous and next one.
 */
public class ReviewsImageActivity extends GalleryUrlActivity {

	@Override
	protected void start(Bundle extras) {
		list = (List) extras.getSerializable("imagereview");
		index = extras.getInt("imageposition");
		showItem(list.get(index));
	}
}
