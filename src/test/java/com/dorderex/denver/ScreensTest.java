/*
 * Builds the editing and upload screens directly with the extras other screens send, then checks
 * what they show and where they lead. The preview's length "00:03" comes from the clip file
 * itself. The cut screen's "01:15" comes from the file_duration extra: 75000 ms is 75 s, or 1 min
 * 15 s.
 */
package com.dorderex.denver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderex.denver.edit.activity.MediaPreviewActivity;
import com.dorderex.denver.edit.activity.VideoNewCutActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.standin.CameraCard;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** After a re-encode the camera screen opens the clip (as CameraMainHandler does): it plays, with name and length. */
	@Test
	public void editScreensPlayTheClipWithItsLength() {
		// Index 1 takes the second MP4 file on the freshly reset card.
		File clip = CameraCard.fresh().files("MP4").get(1);
		Intent intent = new Intent().putExtra("file_name", "20240101_120300_0004.MP4").putExtra("path", clip.getPath());
		Activity preview = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();
		assertEquals("20240101_120300_0004.MP4", text(preview, R.id.media_name));
		assertEquals("00:03", text(preview, R.id.media_length));
		VideoView video = (VideoView) preview.findViewById(R.id.media_video);
		// The preview must play the local file path as given, not a URL.
		assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());

		intent = new Intent().putExtra("file_path", "cut.MP4").putExtra("path", clip.getPath()).putExtra("file_duration", 75000L);
		Activity cut = Robolectric.buildActivity(VideoNewCutActivity.class, intent).setup().get();
		assertEquals("cut.MP4", text(cut, R.id.media_name));
		assertEquals("01:15", text(cut, R.id.media_length));
	}

	/** The screen a camera screen leaves to takes the user back to the connect screen. */
	@Test
	public void uploadScreenGoesBackToConnect() {
		Activity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
		// Tapping connect must start ConnectActivity and finish this screen, so going back does
		// not return to it.
		upload.findViewById(R.id.upload_connect).performClick();
		assertEquals("com.dorderex.denver.ConnectActivity", shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
		assertTrue(upload.isFinishing());
	}
}
