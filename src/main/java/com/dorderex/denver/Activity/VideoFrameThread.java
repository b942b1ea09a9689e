/*
 * Pulls decoded video frames from the camera SDK's playback object on a background thread and
 * hands them to the playback activity. The constructor sizes a shared pixel buffer and bitmap and
 * sets the activity's streaming flag. run() then loops: it fills the buffer, records the
 * presentation time, copies the pixels into the activity's bitmap and posts message 2 to its
 * handler. SDK exceptions either retry the loop or stop it.
 */
package com.dorderex.denver.Activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.dorderex.denver.common.AppLog;

import java.nio.ByteBuffer;

class VideoFrameThread implements Runnable {
    final PbVideoActivity activity;
    /**
     * These frame dimensions size the byte array, the SDK buffer and the bitmap, so all three
     * always match.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * frameBuffer is the one pixel store the SDK writes into. frameByteBuffer wraps it so the
     * bitmap can read those same bytes without a separate copy.
     */
    private byte[] frameBuffer;
    private ByteBuffer frameByteBuffer;

    public VideoFrameThread(PbVideoActivity activity) {
        this.activity = activity;
        videoWidth = 640;
        videoHeight = 360;
        Log.e("", "GetVideoFrameThread");
        long currentTime = System.currentTimeMillis();
        // Wait up to two seconds for a valid video size
        while (videoWidth == 0 || videoHeight == 0) {
            try {
                Log.e("[Normal] -- VideoPbMjpg: ", "GetVideoFrameThread init preview, VideoW ="
                        + videoWidth + ", VideoH =" + videoHeight);
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (System.currentTimeMillis() - currentTime > 2000) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If either dimension is still zero, it falls back to 640x480 so the buffer and bitmap
        // never get zero size.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 640;
            videoHeight = 480;
        }
        // Four bytes per pixel matches ARGB_8888. For example, 640 × 360 × 4 = 921,600 bytes.
        frameBuffer = new byte[videoWidth * videoHeight * 4];
        frameByteBuffer = ByteBuffer.wrap(frameBuffer);
        // The bitmap has the same size as the buffer, so each copyPixelsFromBuffer call fills it
        // exactly.
        this.activity.frameBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        this.activity.streaming = true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        Log.e("", "GetVideoFrameThread run");
        AppLog.log("[Normal] -- PbVideoActivity", "start GetVideoFrameThread.....");
        // The SDK buffer gets the same capacity and is pointed at frameBuffer, so each frame lands
        // directly in the shared array.
        com.icatch.wificam.a.b.f buffer = new com.icatch.wificam.a.b.f(videoWidth * videoHeight * 4);
        buffer.a(frameBuffer);
        // A value of -1.0 marks that no frame's presentation time has been read yet.
        this.activity.currentTime = -1.0;
        // The loop ends when this thread is interrupted, as cancelling its future does (the field may
        // still hold the previous future when the thread starts). Most exceptions below also end it.
        while (!Thread.currentThread().isInterrupted()) {
            boolean gotFrame = false;
            try {
                // The return value reports whether a frame was written into the buffer. If false,
                // the loop polls again right away.
                gotFrame = this.activity.videoPlayback.a(buffer);
            } catch (com.icatch.wificam.a.a.y ex) {
                AppLog.log("[Error] -- Preview: ", "IchSocketException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.b ex) {
                AppLog.log("[Error] -- Preview: ", "IchBufferTooSmallException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.c ex) {
                AppLog.log("[Error] -- Preview: ", "IchCameraModeException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.j ex) {
                AppLog.log("[Error] -- Preview: ", "IchInvalidSessionException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.ad ex) {
                // Try-again and the last caught exception type loop again instead of ending the
                // thread.
                AppLog.log("[Error] -- Preview: ", "IchTryAgainException");
                ex.printStackTrace();
                continue;
            } catch (com.icatch.wificam.a.a.aa ex) {
                AppLog.log("[Error] -- PreviewStream: ", "IchStreamNotRunningException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.h ex) {
                AppLog.log("[Error] -- PreviewStream: ", "IchInvalidArgumentException");
                ex.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.ag ex) {
                AppLog.log("[Error] -- PreviewStream: ", "IchVideoStreamClosedException");
                ex.printStackTrace();
                // A closed stream also clears the activity's streaming and playing flags, so the
                // activity sees that playback has stopped.
                this.activity.streaming = false;
                this.activity.setPlaying(false);
                return;
            } catch (com.icatch.wificam.a.a.t ex) {
                ex.printStackTrace();
                continue;
            }


            if (gotFrame == false) {
                continue;
            }
            if (buffer == null) {
                AppLog.log("[Normal] -- PbVideoActivity", "buffer == null");
                AppLog.log("Preview", "break");
                break;
            }
            // The frame's presentation time is published for the activity to read as the playback
            // position.
            this.activity.currentTime = buffer.c();
            AppLog.log("[Normal] -- PbVideoActivity", "currentTime buffer.getPresentationTime()" + buffer.c());
            // copyPixelsFromBuffer advances the buffer position. Without this rewind, the next
            // frame's copy would start at the end and fail for lack of data.
            frameByteBuffer.rewind();
            this.activity.frameBitmap.copyPixelsFromBuffer(frameByteBuffer);
            // Message 2 is posted only after the bitmap holds the new frame.
            this.activity.handler.obtainMessage(2).sendToTarget();
            AppLog.log("[Normal] -- PbVideoActivity", "end GetVideoFrameThread");
        }
    }

}
