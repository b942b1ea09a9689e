/*
 * Stand-in for a camera's memory card (the camera is a device): a working copy of the sample files in
 * stubs/card that every camera stand-in lists, serves, adds to and deletes from.
 */
package camera.standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CameraCard {

	private static CameraCard card;
	private final File dir;
	private int counter = 1000;

	private CameraCard(File dir) {
		this.dir = dir;
	}

	/** The card of the camera that is switched on; a fresh copy of the samples the first time. */
	public static synchronized CameraCard get() {
		if (card == null) {
			card = fresh();
		}
		return card;
	}

	/** Puts a new card with only the sample files in the camera. */
	public static synchronized CameraCard fresh() {
		try {
			File dir = Files.createTempDirectory("camera-card").toFile();
			File samples = new File(System.getProperty("camera.samples", "stubs/card"));
			for (File f : samples.listFiles()) {
				Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
			}
			card = new CameraCard(dir);
			return card;
		} catch (IOException e) {
			throw new IllegalStateException("no sample files: " + e);
		}
	}

	public File dir() {
		return dir;
	}

	/** The files on the card, sorted by name (the names begin with their time, so oldest first). */
	public synchronized List<File> files() {
		File[] list = dir.listFiles();
		Arrays.sort(list);
		return new ArrayList<File>(Arrays.asList(list));
	}

	/** Photos (.jpg) or clips (.mp4), by the extension, case-insensitive. */
	public synchronized List<File> files(String extension) {
		List<File> result = new ArrayList<File>();
		for (File f : files()) {
			if (f.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
				result.add(f);
			}
		}
		return result;
	}

	/** The file of that name (any folder part of the path is ignored), or null. */
	public synchronized File file(String path) {
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		File f = new File(dir, name);
		return f.isFile() ? f : null;
	}

	/** A photo taken or a clip recorded: a copy of a sample of that kind under a new, newest name. */
	public synchronized File add(String extension) {
		List<File> samples = files(extension);
		if (samples.isEmpty()) {
			throw new IllegalStateException("no sample ." + extension);
		}
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + (++counter) + "."
				+ samples.get(0).getName().substring(samples.get(0).getName().lastIndexOf('.') + 1);
		File target = new File(dir, name);
		try {
			Files.copy(samples.get(samples.size() - 1).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return target;
	}

	public synchronized boolean delete(String path) {
		File f = file(path);
		return f != null && f.delete();
	}

	/** Bytes used by the files on the card. */
	public synchronized long used() {
		long used = 0;
		for (File f : files()) {
			used += f.length();
		}
		return used;
	}

	/** Formatting empties the card. */
	public synchronized void format() {
		for (File f : files()) {
			f.delete();
		}
	}
}
