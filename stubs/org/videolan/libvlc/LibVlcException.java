/*
 * Stand-in for the libVLC Java binding's exception (the video renderer is native code we don't have).
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
