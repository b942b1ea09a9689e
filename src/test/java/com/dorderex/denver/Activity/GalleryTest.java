/*
 * Robolectric tests of PbMainActivity against CameraCard, which holds two photos and two clips.
 * They cover list order and thumbnails, opening the viewers, selecting and deleting with one
 * failed delete, and a select-all download. Each test starts with SdkCamera on and the gallery
 * loaded, and turns SdkCamera off afterwards.
 */
package com.dorderex.denver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.icatch.wificam.a.b.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	PbMainActivity gallery;

	@Before
	public void openGallery() {
		SdkCamera.on();
		gallery = Robolectric.buildActivity(PbMainActivity.class, new Intent()).setup().get();
		// Loading finishes after setup returns, so each test waits until the adapter holds all
		// four files and at least one thumbnail is cached.
		SdkCamera.waitFor(() -> gallery.gridAdapter.getCount() == 4 && gallery.thumbnailCache.snapshot().size() > 0);
	}

	@After
	public void cameraOff() {
		SdkCamera.off();
	}

	/**
	 * Turns each entry into the String its c() returns, so a whole list can be compared through
	 * toString.
	 */
	private List<String> names(List files) {
		List<String> names = new ArrayList<String>();
		for (Object f : files) {
			names.add(((d) f).c());
		}
		return names;
	}

	/**
	 * Clicks a button of the newest AlertDialog; the delete and download tests both confirm with
	 * BUTTON_NEGATIVE.
	 */
	private void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
	}

	/** Every card file, photos then clips, each group oldest first as the loader reverses the camera's list; thumbnails come. */
	@Test
	public void galleryListsPhotosThenVideosWithThumbnails() {
		assertEquals("[20240101_120000_0001.jpg, 20240101_120100_0002.jpg, 20240101_120200_0003.MP4, 20240101_120300_0004.MP4]",
				names(gallery.fileList).toString());
		// Thumbnails keep arriving after setup, so the test waits for all four before it measures
		// the grid.
		SdkCamera.waitFor(() -> gallery.thumbnailCache.snapshot().size() == 4);
		gallery.gridView.measure(0, 0);
		assertEquals(4, gallery.gridView.getAdapter().getCount());
	}

	/** A photo opens the photo viewer, a clip the player, at the tapped index. */
	@Test
	public void tapOpensTheViewers() {
		// Position 1 is the second photo and position 3 the second clip, in the order the first
		// test checks. The photo viewer and the player read the index under different keys, curIdx
		// and curIndex.
		gallery.gridView.performItemClick(null, 1, 1);
		Intent photo = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PbPhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getExtras().getInt("curIdx"));
		gallery.gridView.performItemClick(null, 3, 3);
		Intent video = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PbVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(3, video.getIntExtra("curIndex", -1));
	}

	/** Long press selects, a tap adds; delete asks, then the camera loses those files and the grid follows; a failure stays. */
	@Test
	public void selectedFilesAreDeletedFailuresKept() {
		// A long press on position 0 selects the first photo, and the tap on position 2 adds the
		// first clip, which gives "2 of 4".
		gallery.gridView.getOnItemLongClickListener().onItemLongClick(gallery.gridView, null, 0, 0);
		gallery.gridView.performItemClick(null, 2, 2);
		assertEquals("2 of 4 selected", gallery.selectionCountText.getText().toString());
		CameraCard.get().delete("20240101_120200_0003.MP4"); // gone from the card already: its delete fails
		gallery.findViewById(com.dorderex.denver.R.id.gallery_delete).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		// Waiting for curMode to become 1 lets the delete finish before the results are read.
		SdkCamera.waitFor(() -> PbMainActivity.curMode == 1);
		// The first photo is gone, and the clip whose delete failed stays but moves to the end.
		// The card keeps the other two files.
		assertEquals("[20240101_120100_0002.jpg, 20240101_120300_0004.MP4, 20240101_120200_0003.MP4]", names(gallery.fileList).toString());
		assertEquals(2, CameraCard.get().files().size());
		assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());
	}

	/** Select all (the first press enters selection), then download: every file lands in DCIM/DENVER, the bar counts them. */
	@Test
	public void selectAllDownloadsEveryFile() {
		gallery.selectAllButton.performClick();
		gallery.selectAllButton.performClick();
		assertEquals(4, gallery.selectedList.size());
		assertEquals("4 of 4 selected", gallery.selectionCountText.getText().toString());
		gallery.findViewById(com.dorderex.denver.R.id.gallery_download).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		SdkCamera.waitFor(() -> "4 file(s) downloaded".equals(ShadowToast.getTextOfLatestToast()));
		// The bar's maximum equals the number of files being downloaded.
		assertEquals(4, gallery.progressDialog.getMax());
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/DENVER");
		assertEquals(20911, new File(dir, "20240101_120300_0004.MP4").length());
		assertEquals(4, dir.list().length);
		// A finished download clears the selection.
		assertTrue(gallery.selectedList.isEmpty());
	}
}
