/*
 * Checks MovieListActivity under Robolectric against a JsonCamera holding a fresh CameraCard,
 * reached through the "camera.kind" and "camera.address" system properties, which are set before
 * the screen is built. setUp adds an older clip to the card, starts the camera, builds the screen
 * and waits for its list. tearDown destroys the screen before closing the camera. waitFor is how
 * tests let the screen's background work land: it sleeps, idles the main looper so posted results
 * reach the views, and fails after 10 s.
 */
package com.dorderex.denver.movielist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import camera.standin.CameraCard;
import camera.standin.JsonCamera;

/** The JSON camera's card list, as PreviewActivity opens it, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MovieListTest {

	JsonCamera camera;
	ActivityController<MovieListActivity> controller;
	MovieListActivity screen;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.kind", "json");
		// A fresh card for each test, so the files deletesSelectedFiles removes are back for the
		// next test's five-file list.
		CameraCard card = CameraCard.fresh();
		// the oldest file on the card is a clip
		Files.copy(card.files("MP4").get(0).toPath(), new File(card.dir(), "20200101_000000_0000.MP4").toPath());
		camera = JsonCamera.start();
		// Set only after start(), once the camera's address is known.
		System.setProperty("camera.address", camera.address());
		controller = Robolectric.buildActivity(MovieListActivity.class, new Intent()).setup();
		screen = controller.get();
		// The listing arrives asynchronously; the tests read fileList straight after this.
		waitFor(() -> !screen.imageList.isEmpty());
	}

	@After
	public void tearDown() throws Exception {
		// ends the screen's keep-alive loop, which would otherwise ping the next test's camera
		controller.destroy();
		camera.close();
		System.clearProperty("camera.kind");
		System.clearProperty("camera.address");
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.call()) {
			// Checked only after the condition fails, so a late success still passes; the message
			// carries the camera's command log to show how far the exchange got.
			assertTrue("timed out " + camera.commands(), System.nanoTime() < end);
			Thread.sleep(20);
			// Idling after each sleep runs what the screen's threads posted to the main thread;
			// without it those results would not reach the fields being tested.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static List<String> names(List<MediaFile> files) {
		List<String> names = new ArrayList<String>();
		for (MediaFile file : files) {
			names.add(file.getName());
		}
		return names;
	}

	/** Each folder of the card listed in turn; photos first, then clips, whatever the card's order; each row its size, time and thumbnail. */
	@Test
	public void listsPhotosThenClips() throws Exception {
		// Two photos, then three clips: the copied 2020 clip is the card's oldest, yet it comes
		// after the 2024 photos and leads only among the clips.
		assertEquals("[20240101_120000_0001.jpg, 20240101_120100_0002.jpg, 20200101_000000_0000.MP4, 20240101_120200_0003.MP4, "
				+ "20240101_120300_0004.MP4]", names(screen.fileList).toString());
		List<String> listed = new ArrayList<String>();
		for (org.json.JSONObject request : camera.received()) {
			// Keeps the param of every 1282 request in the order received: one per folder, the
			// root first.
			if (request.getInt("msg_id") == 1282) {
				listed.add(request.getString("param"));
			}
		}
		assertEquals("[/DCIM/, /DCIM/100MEDIA/]", listed.toString());
		// Thumbnails load after the names, so the test waits for both photo rows' thumbnails
		// before building a row.
		waitFor(() -> screen.fileList.get(0).getThumbnail() != null && screen.fileList.get(1).getThumbnail() != null);
		ListView list = (ListView) screen.findViewById(R.id.movie_list);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("20240101_120000_0001.jpg", ((TextView) row.findViewById(R.id.movie_name)).getText().toString());
		File first = CameraCard.get().file("20240101_120000_0001.jpg");
		// The info text starts with the byte count, e.g. "2048 bytes|" for a 2048-byte file.
		assertTrue(((TextView) row.findViewById(R.id.movie_info)).getText().toString().startsWith(first.length() + " bytes|"));
	}

	/** A photo opens the photo viewer with the photos; a clip the player with the clips and its place among them. */
	@Test
	public void opensPhotoAndClip() throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.movie_list);
		// Position 1 is the second photo, so the viewer gets index 1 and only the two photos.
		list.performItemClick(null, 1, 1);
		Intent photo = shadowOf(screen).getNextStartedActivity();
		assertEquals(ReviewsImageActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getIntExtra("imageposition", -1));
		assertEquals(2, ((List) photo.getSerializableExtra("imagereview")).size());
		list.performItemClick(null, 3, 3);
		Intent clip = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), clip.getComponent().getClassName());
		// Position 3 is 20240101_120200_0003.MP4; less the two photos, that is clip index 1 of
		// three.
		assertEquals(1, clip.getIntExtra("index", -1));
		assertEquals(3, ((List) clip.getSerializableExtra("videolist")).size());
		assertEquals(camera.url(CameraCard.get().file("20240101_120200_0003.MP4")), clip.getStringExtra("url"));
	}

	/** Select mode, pick two, delete: the camera deletes them, the list shrinks and the count says what is left. */
	@Test
	public void deletesSelectedFiles() throws Exception {
		// select_all toggles: the first press selects all five rows, the second clears them.
		screen.findViewById(R.id.select_all).performClick();
		TextView count = (TextView) screen.findViewById(R.id.selection_count);
		assertEquals("5 of 5 selected", count.getText().toString());
		screen.findViewById(R.id.select_all).performClick();
		ListView list = (ListView) screen.findViewById(R.id.movie_list);
		// Positions 0 and 2 are the first photo and the 2020 clip, both checked as gone from the
		// card below.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		assertEquals("2 of 5 selected", count.getText().toString());
		screen.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.fileList.size() == 3);
		assertEquals("0 of 3 selected", count.getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(null, CameraCard.get().file("20240101_120000_0001.jpg"));
		assertEquals(null, CameraCard.get().file("20200101_000000_0000.MP4"));
		assertEquals(3, CameraCard.get().files().size());
	}

	/** While open the session is kept alive; the back button closes the list. */
	@Test
	public void keepsAliveAndCloses() throws Exception {
		// By the end of setUp the camera has logged a 13 command while the screen is open.
		assertTrue(camera.commands().contains(13));
		screen.findViewById(R.id.title_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
