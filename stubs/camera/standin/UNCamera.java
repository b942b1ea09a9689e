/*
 * Stand-in for the UN camera itself (a device reached through the com.softwinner.un.tool SDK): its LAN-search
 * record, the password check, and its answers to the IOCtrl commands from the settings record it holds and from
 * its CameraCard (listing in chunks, thumbnails made next to the files, photos and clips added). It answers only
 * when system property camera.kind is "un". Its files are served by its own FileServer.
 */
package camera.standin;

import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UNCamera {

	public static final String UID = "UNCAM-000001";
	public static final String PASSWORD = "12345";
	public static final String FOLDER = "/mnt/extsd/DCIM/";
	/** Choices of each setting, in the order of the settings record: record_quality .. photo_shot. */
	static final int[] CHOICES = { 4, 4, 5, 2, 4, 6, 5, 4 };
	static final int[] AUTO_SECONDS = { 0, 3, 10, 15, 20, 30 };
	static final int[] SELF_SECONDS = { 0, 3, 5, 10, 20 };
	static final int[] BURST_PHOTOS = { 1, 3, 5, 10 };

	private static UNCamera camera;
	private final FileServer server;
	private final ScheduledExecutorService shutter = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> timedShots;
	private int nextSid = 100;
	private int sid = -1;
	public UNIOCtrlDefs.AW_cdr_net_config config = new UNIOCtrlDefs.AW_cdr_net_config();
	public UNIOCtrlDefs.AW_cdr_set_time clock;
	public boolean recording;
	/** The commands received, in order. */
	public final List<Integer> received = Collections.synchronizedList(new ArrayList<Integer>());

	private UNCamera() throws IOException {
		server = new FileServer(null);
	}

	public static synchronized UNCamera get() {
		if (camera == null) {
			try {
				camera = new UNCamera();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		if (on() && System.getProperty("camera.address") == null) {
			System.setProperty("camera.address", camera.address());
		}
		return camera;
	}

	/** A camera just switched on: settings at their first choice, nothing connected, a fresh card. */
	public static synchronized UNCamera fresh() {
		camera = null;
		CameraCard.fresh();
		return get();
	}

	public static boolean on() {
		return "un".equals(System.getProperty("camera.kind"));
	}

	public String address() {
		return server.address();
	}

	/** The LAN-search answer: one record, or none while this camera is off. */
	public synchronized byte[] search() {
		if (!on()) {
			return new byte[0];
		}
		String host = address().substring(0, address().indexOf(':'));
		return UNIOCtrlDefs.LanSearchInfo.combindContent(UID.getBytes(StandardCharsets.UTF_8),
				host.getBytes(StandardCharsets.UTF_8));
	}

	/** The sid of a new connection, or -1 for another uid or a wrong password. */
	public synchronized int connect(String uid, String password) {
		sid = on() && UID.equals(uid) && PASSWORD.equals(password) ? nextSid++ : -1;
		return sid;
	}

	public synchronized void disconnect() {
		sid = -1;
	}

	public synchronized boolean connected(int sid) {
		return sid >= 0 && sid == this.sid;
	}

	/** The reply payloads to a command (several for a listing in chunks); none for an unknown command. */
	public synchronized List<byte[]> answer(int type, byte[] data) {
		received.add(type);
		List<byte[]> replies = new ArrayList<byte[]>();
		int value = data == null || data.length < 4 ? -1 : new UNIOCtrlDefs.AW_cdr_set_cmd(data).value;
		switch (type) {
		case 0xA001: case 0xA003: case 0xA044: case 0xA04A: case 0xA005: case 0xA04E: case 0xA04C: case 0xA058:
			replies.add(result(set(type, value)));
			break;
		case 0xA011:
			clock = new UNIOCtrlDefs.AW_cdr_set_time(data);
			replies.add(result(true));
			break;
		case 0xA034:
			replies.add(config.combindContent());
			break;
		case 0xA038:
			replies.add(result(shoot()));
			break;
		case 0xA03A:
		case 0xA046:
			replies.add(result(record(value)));
			break;
		case 0xA03E:
			replies.addAll(listing());
			break;
		case 0xA048:
			replies.add(UNIOCtrlDefs.AW_cdr_handle_file.combindContent(thumbnail(data).getBytes(StandardCharsets.UTF_8)));
			break;
		default:
			return replies;
		}
		return replies;
	}

	private static byte[] result(boolean ok) {
		return UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(ok ? 0 : -1);
	}

	private boolean set(int type, int value) {
		int[] order = { 0xA001, 0xA003, 0xA044, 0xA04A, 0xA005, 0xA04E, 0xA04C, 0xA058 };
		int field = 0;
		while (order[field] != type) {
			field++;
		}
		if (value < 0 || value >= CHOICES[field]) {
			return false;
		}
		byte[] record = config.combindContent();
		// time-lapse and loop recording exclude each other, and so do timed, self-timed and burst photos
		int[] group = field == 1 || field == 2 ? new int[] { 1, 2 } : field >= 5 ? new int[] { 5, 6, 7 } : new int[0];
		for (int other : group) {
			if (value > 0 && other != field) {
				System.arraycopy(UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(0), 0, record, other * 4, 4);
			}
		}
		System.arraycopy(UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(value), 0, record, field * 4, 4);
		config = new UNIOCtrlDefs.AW_cdr_net_config(record);
		return true;
	}

	/** A photo, a burst, a self-timed photo after its delay, or timed shots started/stopped. */
	private boolean shoot() {
		final CameraCard card = CameraCard.get();
		if (config.photo_auto > 0) {
			if (timedShots != null) {
				timedShots.cancel(false);
				timedShots = null;
			} else {
				int seconds = AUTO_SECONDS[config.photo_auto];
				timedShots = shutter.scheduleAtFixedRate(new Runnable() {
					public void run() {
						card.add("jpg");
					}
				}, 0, seconds, TimeUnit.SECONDS);
			}
		} else if (config.photo_self > 0) {
			shutter.schedule(new Runnable() {
				public void run() {
					card.add("jpg");
				}
			}, SELF_SECONDS[config.photo_self], TimeUnit.SECONDS);
		} else {
			for (int i = 0; i < BURST_PHOTOS[config.photo_shot]; i++) {
				card.add("jpg");
			}
		}
		return true;
	}

	/** Start (1) or stop (0) recording; stopping puts the clip on the card. */
	private boolean record(int value) {
		if (value == 1 && !recording) {
			recording = true;
			return true;
		}
		if (value == 0 && recording) {
			recording = false;
			CameraCard.get().add("mp4");
			return true;
		}
		return false;
	}

	/** The photos and clips as "path:size;" entries, newest last, in chunks that fit the record. */
	private List<byte[]> listing() {
		List<String> chunks = new ArrayList<String>();
		StringBuilder chunk = new StringBuilder();
		for (File f : CameraCard.get().files()) {
			String name = f.getName().toLowerCase();
			if (!name.endsWith(".jpg") && !name.endsWith(".mp4")) {
				continue;
			}
			String entry = FOLDER + f.getName() + ":" + f.length() + ";";
			if (chunk.length() + entry.length() >= UNIOCtrlDefs.AW_cdr_get_file_list.LIST_SIZE) {
				chunks.add(chunk.toString());
				chunk.setLength(0);
			}
			chunk.append(entry);
		}
		chunks.add(chunk.toString());
		List<byte[]> replies = new ArrayList<byte[]>();
		for (int i = 0; i < chunks.size(); i++) {
			replies.add(UNIOCtrlDefs.AW_cdr_get_file_list.combindContent(chunks.size(), i,
					chunks.get(i).getBytes(StandardCharsets.UTF_8)));
		}
		return replies;
	}

	/** The path of the file's thumbnail (a small BMP made from it next to it on the card), or "" for no file. */
	private String thumbnail(byte[] data) {
		String name = new String(new UNIOCtrlDefs.AW_cdr_handle_file(data).fileName, StandardCharsets.UTF_8).trim();
		File file = CameraCard.get().file(name);
		if (file == null) {
			return "";
		}
		File bmp = new File(file.getParentFile(), file.getName().substring(0, file.getName().lastIndexOf('.')) + ".bmp");
		if (!bmp.isFile()) {
			try {
				Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", file.getPath(), "-frames:v", "1",
						"-vf", "scale=160:-2", bmp.getPath()).redirectErrorStream(true).start();
				p.getInputStream().readAllBytes();
				p.waitFor();
			} catch (IOException | InterruptedException e) {
				return "";
			}
		}
		return FOLDER + bmp.getName();
	}
}
