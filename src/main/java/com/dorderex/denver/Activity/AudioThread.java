/*
 * Plays the audio of a video streamed from the camera. run() first checks that the playback has an
 * audio stream. It then opens a 44100 Hz, 16-bit stereo AudioTrack on the activity and keeps
 * pulling frames through sdkPlayback into one reused array, writing each to the track.
 * PlayPauseListener and VideoHandler submit it beside VideoFrameThread and keep its future;
 * cancelling that future interrupts the loop, after which the track is stopped and released.
 */
package com.dorderex.denver.Activity;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dorderex.denver.common.AppLog;

class AudioThread extends Thread {
	final PbVideoActivity activity;

	AudioThread(PbVideoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		boolean flag;
		AppLog.log("[Normal] -- PbVideoActivity", "start AudioThread.....");
		// Returning here skips the stop and release at the end, since no track has been created;
		// activity.audioTrack keeps whatever value it had before.
		if (!activity.videoPlayback.hasAudioStream()) {
			return;
		}

		int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		// The track is given the smallest buffer the platform accepts for 44100 Hz, stereo, 16-bit
		// PCM, so the constructor below must use the same three values.
		int bufferSize = AudioTrack.getMinBufferSize(44100,
				channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		activity.audioTrack = new AudioTrack(
				AudioManager.STREAM_MUSIC, 44100,
				channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM);
		activity.audioTrack.play();
		// The 524288-byte array is created once and passed to audioFrame.a before the loop, so no
		// frame allocates a new one.
		byte[] buffer = new byte[524288];
		com.icatch.wificam.a.b.f audioFrame = new com.icatch.wificam.a.b.f();
		audioFrame.a(buffer);
		AppLog.log("[Normal] -- getNextAudioFrame", "start getNextAudioFrame");
		// The loop ends when the thread is interrupted, as cancelling audioFuture does. One exception
		// type also breaks out; the others are logged and the loop tries the next frame.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				flag = activity.sdkPlayback.b(audioFrame);
			} catch (com.icatch.wificam.a.a.b e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.ad e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.aa e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.y e) {
				e.printStackTrace();
				// Breaking out here still reaches the stop and release after the loop.
				break;
			} catch (com.icatch.wificam.a.a.c e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.j e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.h e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.a_2 e) {
				e.printStackTrace();
				flag = false;
			} catch (com.icatch.wificam.a.a.t e) {
				e.printStackTrace();
				flag = false;
			}

			if (!flag) {
				AppLog.log("[Error] -- AudioThread: ", "failed to getNextAudioFrame");
			} else {
				if (audioFrame == null) {
					AppLog.log("[Normal] -- AudioThread", "buffer == null");
					AppLog.log("AudioThread", "break");
					break;
				}
				// In MODE_STREAM, write blocks until the track takes the bytes, which paces this
				// loop to the playback rate.
				activity.audioTrack.write(audioFrame.a(), 0,
						audioFrame.b());
			}
		}
		// Stop and release run after every exit from the loop, by interrupt or by break; after
		// release, this track object cannot play again.
		activity.audioTrack.stop();
		activity.audioTrack.release();
		return;
	}
}
