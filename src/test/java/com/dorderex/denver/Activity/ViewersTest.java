package com.dorderex.denver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorderex.denver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import camera.standin.CameraCard;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

	@Before
	public void cameraOn() {
		SdkCamera.on();
	}

	/** The photo viewer the test opened, if any. */
	private PbPhotoActivity opened;

	@After
	public void cameraOff() {
		// its loader thread ends with its queue: once the camera is off, a load would post a failure into the next test
		if (opened != null) {
			SdkCamera.waitFor(() -> opened.loadRequests.isEmpty());
		}
		SdkCamera.off();
	}

	private PbPhotoActivity open(int index) {
		opened = Robolectric.buildActivity(PbPhotoActivity.class, tap(index)).setup().get();
		return opened;
	}

	/** Opens the gallery and taps the file at index, as the user does; returns the viewer's intent. */
	private Intent tap(int index) {
		PbMainActivity gallery = Robolectric.buildActivity(PbMainActivity.class, new Intent()).setup().get();
		SdkCamera.waitFor(() -> gallery.gridAdapter.getCount() == 4);
		gallery.gridView.performItemClick(null, index, index);
		return shadowOf(gallery).getNextStartedActivity();
	}

	private static boolean shown(PbPhotoActivity photo, int index) {
		View page = (View) photo.photoViews.get(index);
		return page != null && ((ImageView) page.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable;
	}

	/** A touch of one finger, or of two with the second's action. */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The tapped photo loads (once: the loader ends before the screen takes it) full screen; next/prev move and load; a tap hides and shows the bars; two fingers zoom. */
	@Test
	public void photoShowsMovesAndTogglesBars() throws Exception {
		PbPhotoActivity photo = open(0);
		SdkCamera.waitFor(() -> shown(photo, 0));
		assertEquals("1 / 2  20240101_120000_0001.jpg", ((TextView) photo.findViewById(R.id.photo_info_text)).getText().toString());
		photo.findViewById(R.id.photo_next).performClick();
		photo.loadBitmapTask.get(5, java.util.concurrent.TimeUnit.SECONDS);
		SdkCamera.waitFor(() -> shown(photo, 1));
		assertEquals(1, photo.viewPager.getCurrentItem());
		photo.findViewById(R.id.photo_next).performClick();
		assertEquals(1, photo.viewPager.getCurrentItem());
		((View) photo.photoViews.get(1)).findViewById(R.id.photo).performClick();
		assertEquals(View.GONE, photo.topBar.getVisibility());
		assertEquals(View.GONE, photo.bottomBar.getVisibility());
		View image = ((View) photo.photoViews.get(1)).findViewById(R.id.photo);
		image.performClick();
		assertEquals(View.VISIBLE, photo.infoBar.getVisibility());
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
		assertEquals(2f, image.getScaleX(), 0.01f);
	}

	/** Download saves the photo in DCIM/EXAMPLECAM and says so; delete removes it from the camera and the pager. */
	@Test
	public void photoDownloadsAndDeletes() {
		PbPhotoActivity photo = open(1);
		SdkCamera.waitFor(() -> shown(photo, 1));
		photo.findViewById(R.id.photo_download).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> "Downloaded to/DCIM/EXAMPLECAM/".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(673, new File(Environment.getExternalStorageDirectory(), "DCIM/EXAMPLECAM/20240101_120100_0002.jpg").length());
		assertFalse(com.dorderex.denver.CameraApplication.busy);
		// a second time the photo is there already: said the same, and the download ends
		ShadowToast.reset();
		photo.findViewById(R.id.photo_download).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> "Downloaded to/DCIM/EXAMPLECAM/".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(com.dorderex.denver.CameraApplication.busy);

		photo.findViewById(R.id.photo_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SdkCamera.waitFor(() -> photo.fileList.size() == 3);
		assertNull(CameraCard.get().file("20240101_120100_0002.jpg"));
		assertEquals(1, photo.pagerAdapter.getCount());
		assertEquals("20240101_120200_0003.MP4", ((com.icatch.wificam.a.b.d) photo.fileList.get(1)).c());
		assertEquals(0, photo.viewPager.getCurrentItem());
	}

	/** A photo download can be cancelled from its progress dialog: no file is left. */
	@Test
	public void photoDownloadIsCancelled() {
		System.setProperty("camera.chunk", "16");
		try {
			PbPhotoActivity photo = open(0);
			SdkCamera.waitFor(() -> shown(photo, 0));
			photo.findViewById(R.id.photo_download).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			SdkCamera.waitFor(() -> photo.curFilePath != null && new File(photo.curFilePath).length() > 0);
			photo.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			SdkCamera.waitFor(() -> PbPhotoActivity.curMode == 1 && !new File(photo.curFilePath).exists());
			assertFalse(photo.progressDialog.isShowing());
		} finally {
			System.clearProperty("camera.chunk");
		}
	}

	/** Progress is the share of the file written so far: 512 of 2048 bytes is 25 %. */
	@Test
	public void downloadProgressIsThePartWritten() throws Exception {
		PbPhotoActivity photo = open(0);
		File part = File.createTempFile("part", ".jpg");
		new FileOutputStream(part).write(new byte[512]);
		photo.curFilePath = part.getPath();
		photo.curFileSize = 2048;
		new DownloadProgressTask(photo).run();
		assertEquals(25, photo.downloadProgress);
	}

	/** Play shows frames and the length; pause, resume (sound again), seek with the label; the end stops it. */
	@Test
	public void videoPlaysPausesResumesSeeksAndEnds() {
		PbVideoActivity video = Robolectric.buildActivity(PbVideoActivity.class, tap(3)).setup().get();
		video.playPauseButton.performClick();
		assertEquals(1, video.mode);
		assertEquals(300, video.seekBar.getMax());
		assertEquals("00:03", video.totalTimeText.getText().toString());
		video.playPauseButton.performClick();
		assertEquals(3, video.mode);
		SdkCamera.waitFor(() -> video.audioFuture.isDone());
		video.playPauseButton.performClick();
		assertEquals(1, video.mode);
		assertFalse(video.audioFuture.isDone());
		video.seekBar.setProgress(150);
		new SeekBarListener(video).onStopTrackingTouch(video.seekBar);
		assertEquals(1.5, video.curPosition, 0.001);
		assertEquals("00:01", video.currentTimeText.getText().toString());
		SdkCamera.waitFor(() -> video.videoView.getDrawable() != null && video.audioTrack != null);
		SdkCamera.waitFor(() -> video.mode == 2);
		assertEquals(0, video.seekBar.getProgress());
	}

	/** Five pauses and resumes: each resume brings new frames and sound. */
	@Test
	public void videoResumesFramesAndSoundEveryTime() {
		PbVideoActivity video = Robolectric.buildActivity(PbVideoActivity.class, tap(3)).setup().get();
		AtomicReference<AudioTrack> heard = new AtomicReference<>();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.set(track));
		video.playPauseButton.performClick();
		for (int i = 0; i < 5; i++) {
			video.playPauseButton.performClick();
			SdkCamera.waitFor(() -> video.executor.isTerminated());
			double paused = video.currentTime;
			video.playPauseButton.performClick();
			SdkCamera.waitFor(() -> video.currentTime > paused && heard.get() == video.audioTrack);
		}
	}
}
