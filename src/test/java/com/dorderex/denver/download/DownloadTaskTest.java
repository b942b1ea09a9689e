package com.dorderex.denver.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera.standin.CameraCard;
import camera.standin.FileServer;

import java.io.File;
import java.nio.file.Files;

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

	/** Three threads each fetch their Range of a card clip; the parts make the whole file. */
	@Test
	public void threadsFetchTheirRangesOfACardFile() throws Exception {
		File clip = CameraCard.fresh().files("MP4").get(0);
		FileServer server = new FileServer(null);
		final long[] progress = new long[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				progress[0] += msg.arg1;
			}
		};
		File target = new File(tmp.getRoot(), "clip.MP4");
		DownloadTask task = new DownloadTask("http://" + server.address() + "/DCIM/" + clip.getName(),
				target.getPath(), 3, null, handler);
		assertEquals(clip.length(), task.prepare().getFileSize());
		task.startDownload();
		for (int i = 0; i < 500 && progress[0] < clip.length(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.close();
		assertEquals(clip.length(), progress[0]);
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(target.toPath()));
	}
}
