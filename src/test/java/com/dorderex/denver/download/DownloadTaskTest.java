/*
 * Downloads a clip from a fresh card through a local FileServer with a three-thread DownloadTask,
 * then checks the written bytes and the messages the task posts. Progress messages add their arg1
 * to progress[0], and every other message code is kept in told. The handler runs on the main
 * looper, so a test sees no message until it idles that looper. A server is started before each
 * test and closed after it, and each test calls prepare before startDownload.
 */
package com.dorderex.denver.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera.standin.CameraCard;
import camera.standin.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File clip;
	FileServer server;
	/** Bytes the progress messages (200) told of; the other messages' codes. */
	final long[] progress = new long[1];
	final List<Integer> told = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200)
				progress[0] += msg.arg1;
			else
				told.add(msg.what);
		}
	};

	@Before
	public void serveACardClip() throws Exception {
		clip = CameraCard.fresh().files("MP4").get(0);
		server = new FileServer(null);
	}

	@After
	public void closeServer() throws Exception {
		server.close();
	}

	DownloadTask task(File target) {
		// The URL joins the server's address, /DCIM/ and the clip's name; 3 is the number of
		// download threads.
		return new DownloadTask("http://" + server.address() + "/DCIM/" + clip.getName(), target.getPath(), 3, null, handler);
	}

	void waitForProgress(long bytes) throws Exception {
		// Polls up to 500 times at 10 ms, idling the looper each time so queued progress is
		// handled; on timeout it returns without failing and leaves the following assertions to
		// fail.
		for (int i = 0; i < 500 && progress[0] < bytes; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Three threads each fetch their Range of a card clip; the parts make the whole file. */
	@Test
	public void threadsFetchTheirRangesOfACardFile() throws Exception {
		File target = new File(tmp.getRoot(), "clip.MP4");
		DownloadTask task = task(target);
		// prepare already knows the clip's full length before any bytes are fetched.
		assertEquals(clip.length(), task.prepare().getFileSize());
		task.startDownload();
		waitForProgress(clip.length());
		assertEquals(clip.length(), progress[0]);
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(target.toPath()));
	}

	/** Paused after a first chunk and started again, each thread goes on where it stopped: no byte comes twice. */
	@Test
	public void resumeGoesOnFromTheBytesAlreadyThere() throws Exception {
		File target = new File(tmp.getRoot(), "clip.MP4");
		DownloadTask task = task(target);
		task.prepare();
		task.startDownload();
		// The pause comes straight after the start. The sleep and idle deliver whatever the
		// threads fetched, which must stay below the full length for the resume to be tested.
		task.pause();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress[0] < clip.length());
		task.startDownload();
		waitForProgress(clip.length());
		// Extra time after the total is reached, so a byte fetched twice would push progress past
		// the length and fail the equality.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(clip.length(), progress[0]);
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(target.toPath()));
	}

	/** A camera that stops answering ends the download and says so (88); one that gives no length starts none. */
	@Test
	public void failureEndsTheDownloadAndIsTold() throws Exception {
		DownloadTask task = task(new File(tmp.getRoot(), "clip.MP4"));
		task.prepare();
		// Closed after prepare, so the length is known but the fetches fail; told must then hold
		// 88 exactly once.
		server.close();
		task.startDownload();
		for (int i = 0; i < 500 && told.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(88), told);
		assertFalse(task.isDownloading());

		told.clear();
		// This task's prepare meets the closed server, so prepare itself reports 88 and
		// startDownload leaves it not downloading.
		DownloadTask none = task(new File(tmp.getRoot(), "none.MP4"));
		none.prepare();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(88), told);
		none.startDownload();
		assertFalse(none.isDownloading());
	}
}
