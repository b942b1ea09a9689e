/*
 * Drives the settings screen and the file list of the "un" camera through UnCameraRule. Each test
 * starts CameraMain with the rule and clicks the button that opens a screen. It then builds that
 * screen from the intent that started() finds, which is the one CameraMain sent. The camera
 * answers asynchronously, so the test polls with until() until the shown text or list has settled.
 * Only then does it check the camera's config or the card listing.
 */
package com.dorderex.denver.un.activity;

import static com.dorderex.denver.un.activity.UnCameraRule.started;
import static com.dorderex.denver.un.activity.UnCameraRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import camera.standin.CameraCard;

import com.dorderex.denver.R;
import com.dorderex.denver.movielist.VideoViewBuffer;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** CameraMain's settings screen and file list, started as CameraMain starts them. */
@RunWith(RobolectricTestRunner.class)
public class UnScreensTest {

	@Rule
	public UnCameraRule un = new UnCameraRule();

	@Test
	public void eachSettingIsAppliedAndShownOnceTheCameraAnswers() {
		CameraMain main = un.startMain();
		main.findViewById(R.id.setting).performClick();
		CameraSetting setting = Robolectric.buildActivity(CameraSetting.class, started(main, CameraSetting.class))
				.setup().get();
		// rows and shown are parallel arrays: after item 2 is picked in row i's choice dialog,
		// that row must read shown[i], so the video size row ends up reading "WVGA".
		int[] rows = { R.id.un_video_size, R.id.un_photo_size, R.id.un_timelapse, R.id.un_burst };
		String[] shown = { "WVGA", "5M", "2s", "5" };
		for (int i = 0; i < rows.length; i++) {
			TextView row = (TextView) setting.findViewById(rows[i]);
			row.performClick();
			AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// Item 2 is picked for every row, which is why each config field below is checked
			// against 2.
			shadowOf(choices).clickOnItem(2);
			String expected = shown[i];
			// The text is copied into an effectively final local so the lambda can capture it. The
			// row changes only after the camera answers, so this polls instead of asserting at
			// once.
			until(() -> row.getText().toString().equals(expected));
		}
		assertEquals(2, un.camera.config.record_quality);
		assertEquals(2, un.camera.config.photo_quality);
		assertEquals(2, un.camera.config.video_timelapse);
		assertEquals(2, un.camera.config.photo_shot);
	}

	@Test
	public void fileListShowsTheCardNewestFirstWithThumbnailsAndOpensAClip() {
		CameraMain main = un.startMain();
		main.findViewById(R.id.image_list).performClick();
		MovieListActivity list = Robolectric.buildActivity(MovieListActivity.class,
				started(main, MovieListActivity.class)).setup().get();
		List<File> card = CameraCard.get().files();
		// Thumbnail files (.bmp) on the card are not list entries, so they are dropped before
		// counts and order are compared.
		card.removeIf(f -> f.getName().endsWith(".bmp"));
		// Waits until the list has one entry per card file and the last entry has a thumbnail. The
		// loop below calls endsWith on every entry's thumbnail, so each must be set by then.
		until(() -> MovieListActivity.movieList.size() == card.size()
				&& MovieListActivity.movieList.get(card.size() - 1).getThumbUrl() != null);
		for (int i = 0; i < card.size(); i++) {
			// The list holds the card's order reversed. With 3 files, entry 0 is card file 2 and
			// entry 2 is card file 0.
			assertEquals(card.get(card.size() - 1 - i).getName(), MovieListActivity.movieList.get(i).getFileName());
			assertTrue(MovieListActivity.movieList.get(i).getThumbUrl().endsWith(".bmp"));
		}
		ListView view = (ListView) list.findViewById(R.id.un_movie_list);
		// populateItems makes the ListView create its rows, so performItemClick has a child view
		// to click.
		shadowOf(view).populateItems();
		shadowOf(view).performItemClick(0);
		Intent player = started(list, VideoViewBuffer.class);
		// Row 0 is the card's last file, so the player intent's url must end with that file's
		// name.
		assertTrue(player.getStringExtra("url").endsWith(card.get(card.size() - 1).getName()));
	}
}
