/*
 * Stand-in for the iCatch WiFi-camera SDK's file operations (a vendor library): lists the camera's card,
 * gives thumbnails, downloads (the target file grows as the bytes arrive), cancels and deletes.
 */
package com.icatch.wificam.app;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.a.b.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileOperation {

	private final Session session;
	private final Camera camera;
	private volatile boolean downloading;
	private volatile boolean cancelled;

	FileOperation(Session session, Camera camera) {
		this.session = session;
		this.camera = camera;
	}

	public List<d> getFileList(e type) {
		return session.isOpen() ? camera.list(type) : new ArrayList<d>();
	}

	/** A small JPEG of the photo or of the clip's first frame (made by ffmpeg); no data when that fails. */
	public f getThumbnail(d file) {
		f buffer = new f();
		File source = session.isOpen() ? camera.file(file) : null;
		if (source == null) {
			buffer.a(new byte[0]);
			return buffer;
		}
		byte[] data = new byte[0];
		try {
			Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", source.getPath(), "-frames:v", "1", "-vf",
					"scale=120:-1", "-f", "image2pipe", "-vcodec", "mjpeg", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			data = read(p.getInputStream());
			p.waitFor();
		} catch (IOException | InterruptedException ex) {
			// no thumbnail
		}
		buffer.a(data);
		buffer.fill(data.length, 0);
		return buffer;
	}

	public boolean deleteFile(d file) {
		return session.isOpen() && camera.file(file) != null && camera.card().delete(file.c());
	}

	/** Copies the file to path at the camera's pace; false when it fails or is cancelled (no file is left). */
	public boolean downloadFile(d file, String path) {
		File source = session.isOpen() ? camera.file(file) : null;
		if (source == null) {
			return false;
		}
		downloading = true;
		cancelled = false;
		File target = new File(path);
		try {
			InputStream in = new FileInputStream(source);
			FileOutputStream out = new FileOutputStream(target);
			try {
				// bytes the camera sends per 50 ms
				byte[] chunk = new byte[Integer.getInteger("camera.chunk", 4096)];
				for (int n = in.read(chunk); n > 0 && !cancelled; n = in.read(chunk)) {
					out.write(chunk, 0, n);
					out.flush();
					Thread.sleep(50);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException | InterruptedException ex) {
			cancelled = true;
		} finally {
			downloading = false;
		}
		if (cancelled || !session.isOpen()) {
			target.delete();
			return false;
		}
		return true;
	}

	/** Stops the download running now; false when none runs. */
	public boolean cancelDownload() {
		if (!downloading) {
			return false;
		}
		cancelled = true;
		return true;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n = in.read(b); n > 0; n = in.read(b)) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
