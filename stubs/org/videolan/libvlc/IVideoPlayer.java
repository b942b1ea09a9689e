/*
 * Stand-in for the libVLC Java binding's player callback (the video renderer is native code we don't have):
 * the screen that shows the video is told the size of the picture.
 */
package org.videolan.libvlc;

public interface IVideoPlayer {

	void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);
}
