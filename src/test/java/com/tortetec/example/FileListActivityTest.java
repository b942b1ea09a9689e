/*
 * Exercises the camera's file browser FileListActivity and the local downloads screen
 * LocalFileActivity against the HttpCamera that HttpCameraRule starts with a fresh card. start()
 * builds the browser and waits until fileList has one entry per card file. grid() then measures
 * and lays out the GridView so its cells exist as children. Taps, long presses and button clicks
 * are driven on those cells. Results are checked in the started intents, in FileUtil's
 * directories, on the card and in the static fields fromFileList and mode.
 */
package com.tortetec.example;

import static com.tortetec.example.HttpCameraRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import camera.standin.CameraCard;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;
import com.tortetec.common.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The camera's file browser (started as the live view starts it) and the local files screen. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

	@Rule
	public HttpCameraRule rule = new HttpCameraRule();

	private FileListActivity start() throws Exception {
		final FileListActivity list = Robolectric.buildActivity(FileListActivity.class, new Intent()).setup().get();
		// The list loads asynchronously. waitFor idles the main looper between checks, so results
		// posted from the loader get applied.
		waitFor(() -> list.fileList.size() == CameraCard.get().files().size());
		return list;
	}

	private static GridView grid(FileListActivity list) {
		GridView grid = list.fileGrid;
		// Without measure and layout the GridView has no child views, and getChildAt would return
		// null. A 480x800 area holds all four cells of the fresh card, as the count check below
		// confirms.
		grid.measure(480, 800);
		grid.layout(0, 0, 480, 800);
		return grid;
	}

	@Test
	public void cardInAGridWithCachedThumbnails() throws Exception {
		FileListActivity list = start();
		// Opening the browser sends cmd=3001 with par=2; the live view sends the same command with
		// par=1.
		assertTrue(rule.received("cmd=3001&par=2"));
		assertTrue(FileListActivity.fromFileList);
		assertEquals(4, grid(list).getChildCount());
		// Thumbnails are written to FileUtil.directory in the background. The wait ends once that
		// folder holds four files, one per card file.
		waitFor(() -> new File(FileUtil.directory).list().length == 4);
		// shown again: each cell shows its kept thumbnail at once
		GridView again = grid(start());
		for (int i = 0; i < 4; i++) {
			ImageView photo = (ImageView) again.getChildAt(i).findViewById(R.id.photo_pb);
			// A cell that starts from the placeholder shows empty_photo. Any other resource means
			// the cell drew its kept thumbnail right away.
			assertTrue(shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.empty_photo);
		}
	}

	@Test
	public void tapOpensPhotoOrClip() throws Exception {
		FileListActivity list = start();
		GridView grid = grid(list);
		// Cell 0 is a photo and cell 3 a clip. A photo opens GalleryUrlActivity with an http url
		// on FileUtil.getHost(). A clip opens VideoViewBuffer with its file name as titlename.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent photo = shadowOf(list).getNextStartedActivity();
		assertEquals(GalleryUrlActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("http://" + FileUtil.getHost() + "/CARDV/PHOTO/20240101_120000_0001.jpg", photo.getStringExtra("url"));
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent clip = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), clip.getComponent().getClassName());
		assertEquals("20240101_120300_0004.MP4", clip.getStringExtra("titlename"));
	}

	/** The photo viewer, given the whole list, steps from photo to photo, past the clips. */
	@Test
	public void viewerStepsThroughThePhotosOnly() throws Exception {
		FileListActivity list = start();
		GridView grid = grid(list);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent photo = shadowOf(list).getNextStartedActivity();
		// The viewer is built from the very intent the grid started, so it begins at the photo
		// that cell 1's tap pointed to.
		GalleryUrlActivity viewer = Robolectric.buildActivity(GalleryUrlActivity.class, photo).setup().get();
		viewer.findViewById(R.id.viewer_next).performClick();
		assertEquals("20240101_120000_0001.jpg", ((TextView) viewer.findViewById(R.id.viewer_name)).getText().toString());
	}

	@Test
	public void selectDownloadAndDelete() throws Exception {
		final FileListActivity list = start();
		GridView grid = grid(list);
		// A long press on cell 1 starts selecting and selects that cell. In that state a plain tap
		// on cell 2 selects it instead of opening it, giving two of four selected.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("2 of 4 selected", list.selectionCountText.getText().toString());
		list.findViewById(R.id.download_button).performClick();
		final File got = new File(FileUtil.downloadPath, "20240101_120200_0003.MP4");
		// The download is written in the background, so the wait first compares lengths and the
		// bytes are then compared in full.
		waitFor(() -> got.length() == CameraCard.get().file(got.getName()).length());
		assertArrayEquals(Files.readAllBytes(CameraCard.get().file(got.getName()).toPath()), Files.readAllBytes(got.toPath()));
		// Both selected files are downloaded, the photo as well as the clip.
		assertTrue(new File(FileUtil.downloadPath, "20240101_120100_0002.jpg").isFile());
		list.findViewById(R.id.delete_button).performClick();
		// Deleting the two selected files leaves two entries in the list and two files on the
		// card.
		waitFor(() -> list.fileList.size() == 2);
		// the cell that framed a deleted (selected) file now shows an unselected one: no frame
		assertEquals(View.GONE, grid(list).getChildAt(1).findViewById(R.id.photo_bg).getVisibility());
		assertEquals(2, CameraCard.get().files().size());
		// Deleted files are also removed from selectedFiles, so none of them stays counted as
		// selected.
		assertFalse(list.selectedFiles.contains(got));
		// while selecting, the select button selects all, then ends selecting
		list.selectButton.performClick();
		assertEquals(2, list.selectedFiles.size());
		list.selectButton.performClick();
		// After the second press, mode is back to 1 and the selection is empty.
		assertEquals(1, FileListActivity.mode);
		assertTrue(list.selectedFiles.isEmpty());
	}

	@Test
	public void optionsOfOneFile() throws Exception {
		final FileListActivity list = start();
		GridView grid = grid(list);
		// The long press selects only cell 3, a clip, so the options dialog acts on that one file.
		// Item 1 plays it and item 2 deletes it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3);
		list.findViewById(R.id.options_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(VideoViewBuffer.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.options_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor(() -> list.fileList.size() == 3);
		// CameraCard.file returns null for a name that is no longer on the card.
		assertEquals(null, CameraCard.get().file("20240101_120300_0004.MP4"));
	}

	@Test
	public void localFilesListsDownloads() throws Exception {
		// FileUtil.init runs before downloadPath is written to, since no browser screen is started
		// in this test.
		FileUtil.init();
		Files.write(new File(FileUtil.downloadPath, "clip.MP4").toPath(), new byte[] { 1 });
		LocalFileActivity local = Robolectric.buildActivity(LocalFileActivity.class, new Intent()).setup().get();
		ListView files = (ListView) local.findViewById(R.id.local_files);
		files.measure(480, 800);
		files.layout(0, 0, 480, 800);
		assertEquals("clip.MP4", ((TextView) files.getChildAt(0)).getText().toString());
		files.performItemClick(files.getChildAt(0), 0, 0);
		Intent open = shadowOf(local).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), open.getComponent().getClassName());
		assertEquals("file://" + FileUtil.downloadPath + "/clip.MP4", open.getStringExtra("url"));
	}
}
