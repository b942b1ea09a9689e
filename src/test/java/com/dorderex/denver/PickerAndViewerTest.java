/*
 * Exercises DialogActivity as an option picker and as a colour picker, then the photo and video
 * viewers, each built directly with the extras the list screens would send. The picker tests read
 * the result code and intent DialogActivity sets before it finishes. The viewer test starts a
 * FileServer, resets the card with CameraCard.fresh(), and points each MediaFile's URL at the
 * server, so pictures are fetched over HTTP. Because they arrive asynchronously, awaitPicture
 * polls the main looper until the image view has a drawable.
 */
package com.dorderex.denver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.movielist.ReviewsImageActivity;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;
import com.dorderex.denver.util.IntentKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import camera.standin.CameraCard;
import camera.standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class PickerAndViewerTest {

	private static void pick(Activity picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.dialog_list);
		// Position and id are passed as the same number, as a tap on that row would report them.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** camera.setting.SettingHandler's option picker: the current value is marked, the pick comes back as it reads it. */
	@Test
	public void pickerMarksCurrentAndReturnsPick() {
		Intent intent = new Intent();
		intent.putExtra(IntentKeys.EXTRA_TITLE, "video_resolution");
		intent.putExtra(IntentKeys.EXTRA_CURRENT_VALUE, "720P30");
		intent.putExtra(IntentKeys.EXTRA_OPTIONS, (Serializable) new ArrayList<String>(Arrays.asList("1080P30", "720P30", "WVGA")));
		Activity picker = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.dialog_list);
		// The current value "720P30" is index 1 of the options, so that row starts checked.
		assertEquals(1, list.getCheckedItemPosition());
		assertEquals(3, list.getCount());
		pick(picker, 2);
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(IntentKeys.RESULT_SETTING, shadow.getResultCode());
		assertEquals("WVGA", shadow.getResultIntent().getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE));
		// Row 2 of the options is "WVGA"; its index comes back alongside the value.
		assertEquals(2, shadow.getResultIntent().getIntExtra(IntentKeys.EXTRA_POSITION, -1));
		assertTrue(picker.isFinishing());
	}

	/** setting.SettingActivity's colour row: the pick becomes the app's background and is kept. */
	@Test
	public void colourPickerKeepsBackground() {
		Intent intent = new Intent().putExtra(IntentKeys.EXTRA_COLOR_SETTING, true).putExtra(IntentKeys.EXTRA_TITLE, "Colour");
		Activity picker = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		assertEquals("Colour", ((TextView) picker.findViewById(R.id.dialog_title)).getText().toString());
		// Row 0, the default background, starts checked; picking row 1 must set app_bg_black both
		// in the static field and in the preferences, so the choice is kept.
		assertEquals(0, ((ListView) picker.findViewById(R.id.dialog_list)).getCheckedItemPosition());
		pick(picker, 1);
		assertEquals(R.drawable.app_bg_black, CameraApplication.bgImageRes);
		assertEquals(R.drawable.app_bg_black, picker.getSharedPreferences(IntentKeys.PREFS_NAME, 0).getInt(IntentKeys.bgImageKey, 0));
	}

	private static BitmapDrawable awaitPicture(Activity viewer) throws InterruptedException {
		ImageView image = (ImageView) viewer.findViewById(R.id.viewer_image);
		// Polls every 20 ms for up to 10 s, idling the main looper on each pass so posted UI
		// updates run; on timeout it returns null, which the callers' assertNotNull turns into a
		// failure.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (image.getDrawable() != null)
				return (BitmapDrawable) image.getDrawable();
		}
		return null;
	}

	/** The file lists open a card photo (fetched from the camera's file server) or video in the viewers; next steps on. */
	@Test
	public void viewersShowCardPhotosFromTheCamera() throws Exception {
		FileServer server = new FileServer(null);
		try {
			CameraCard.fresh();
			String base = "http://" + server.address() + "/";
			MediaFile first = new MediaFile(), second = new MediaFile();
			first.setName("20240101_120000_0001.jpg");
			first.setUrl(base + first.getName());
			second.setName("20240101_120100_0002.jpg");
			second.setUrl(base + second.getName());
			Bundle bundle = new Bundle();
			bundle.putSerializable("listData", new ArrayList<MediaFile>(Arrays.asList(first, second)));
			bundle.putString("name", first.getName());
			bundle.putString("url", first.getUrl());
			bundle.putInt("position", 0);
			Activity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, new Intent().putExtras(bundle)).setup().get();
			BitmapDrawable shown = awaitPicture(gallery);
			assertNotNull(shown);
			// The served picture must decode to a bitmap 320 pixels wide.
			assertEquals(320, shown.getBitmap().getWidth());
			gallery.findViewById(R.id.viewer_next).performClick();
			assertEquals(second.getName(), ((TextView) gallery.findViewById(R.id.viewer_name)).getText().toString());
			assertNotNull(awaitPicture(gallery));

			// ReviewsImageActivity reads other keys, "imageposition" and "imagereview"; starting
			// at index 1, its name label shows the second file at once.
			bundle = new Bundle();
			bundle.putInt("imageposition", 1);
			bundle.putSerializable("imagereview", new ArrayList<MediaFile>(Arrays.asList(first, second)));
			Activity reviews = Robolectric.buildActivity(ReviewsImageActivity.class, new Intent().putExtras(bundle)).setup().get();
			assertEquals(second.getName(), ((TextView) reviews.findViewById(R.id.viewer_name)).getText().toString());
			assertNotNull(awaitPicture(reviews));

			// The same two MediaFile objects are renamed as MP4 clips and reused for the video
			// player.
			first.setName("20240101_120200_0003.MP4");
			first.setUrl(base + first.getName());
			second.setName("20240101_120300_0004.MP4");
			second.setUrl(base + second.getName());
			Intent intent = new Intent().putExtra("videolist", new ArrayList<MediaFile>(Arrays.asList(first, second)))
					.putExtra("index", 0).putExtra("titlename", first.getName()).putExtra("url", first.getUrl());
			Activity player = Robolectric.buildActivity(VideoViewBuffer.class, intent).setup().get();
			VideoView video = (VideoView) player.findViewById(R.id.viewer_video);
			assertEquals(first.getUrl(), shadowOf(video).getVideoURIString());
			player.findViewById(R.id.viewer_next).performClick();
			// After next, the video view must hold the second clip's URL and be playing.
			assertEquals(second.getUrl(), shadowOf(video).getVideoURIString());
			assertTrue(video.isPlaying());
		} finally {
			server.close();
		}
	}
}
