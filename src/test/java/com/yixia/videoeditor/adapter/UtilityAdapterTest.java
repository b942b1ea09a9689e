package com.yixia.videoeditor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import camera.standin.CameraCard;

public class UtilityAdapterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The re-encode the camera screens run after a download (their command line), watched as they watch it. */
	@Test
	public void compressCommandRunsFfmpegAndReportsProgress() throws Exception {
		File clip = CameraCard.fresh().files("MP4").get(0);
		File out = new File(tmp.getRoot(), "compress1.mp4");
		float seconds = Float.valueOf(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(clip.getPath())).getString("duration"));
		assertEquals(2.0f, seconds, 0.1f);

		assertEquals(0, UtilityAdapter.FFmpegRun("0", "ffmpeg -i " + clip.getPath() + " -strict -2 -vcodec libx264"
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 " + out));
		long end = System.currentTimeMillis() + 30000;
		while (UtilityAdapter.FFmpegIsRunning("0") && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertFalse(UtilityAdapter.FFmpegIsRunning("0"));
		assertTrue(UtilityAdapter.FFmpegVideoGetTransTime(0) > 1500);
		assertEquals(2.0f, Float.valueOf(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(out.getPath())).getString("duration")), 0.2f);
		assertEquals("{}", UtilityAdapter.FFmpegVideoGetInfo(new File(tmp.getRoot(), "none.mp4").getPath()));
	}
}
