/*
 * Stand-in for the HTTP-command camera (a device): answers "/?custom=1&cmd=N[&par=..|&str=..]" from its state
 * (settings by cmd number, mode, recording, battery, card, Wi-Fi name and passphrase) in the reply format the
 * app's CameraApi parses, on the same FileServer port that serves the card's files. It answers only while
 * camera.kind is "http". Every query it gets is kept in received.
 */
package camera.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpCamera implements FileServer.Commands {

	/** Card size; free space is what the card's files leave of it. */
	public static final long CAPACITY = 4L * 1024 * 1024 * 1024;

	public final FileServer server;
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Setting cmd -> current value; how many values each takes (2002 takes those of movieSizes). */
	public final Map<String, String> settings = new LinkedHashMap<String, String>();
	private final Map<String, Integer> choices = new HashMap<String, Integer>();
	/** Movie sizes (cmd 3030): value, name, frame rate, description. */
	public final List<String[]> movieSizes = new ArrayList<String[]>();
	public int mode = 1;
	public boolean recording;
	/** 0 full .. 3 empty, 4 low, 5 charging. */
	public String battery = "0";
	/** Card state (3024): 0 removed, 1 inserted, 2 locked. */
	public String sdState = "1";
	public String ssid = "CARDV-0001", passphrase = "12345678", version = "HC-CAM-1.0.3";
	/** The command after whose answer the camera goes silent (switched off: camera.kind is cleared); null: never. */
	public String silentAfter;

	/** The camera, with its file server on 127.0.0.1; camera.address is set to it. */
	public HttpCamera() throws IOException {
		String[][] defaults = { { "1002", "0", "8" }, { "2002", "0", "0" }, { "2003", "0", "4" }, { "2004", "0", "2" },
				{ "2005", "3", "7" }, { "2006", "0", "2" }, { "2007", "1", "2" }, { "2008", "1", "2" },
				{ "2011", "0", "4" }, { "2012", "1", "2" }, { "3007", "0", "4" }, { "3009", "0", "2" } };
		for (String[] d : defaults) {
			settings.put(d[0], d[1]);
			choices.put(d[0], Integer.valueOf(d[2]));
		}
		movieSizes.add(new String[] { "0", "1080FHD", "30", "1920x1080" });
		movieSizes.add(new String[] { "1", "720P@60FPS", "60", "1280x720" });
		movieSizes.add(new String[] { "3", "WVGA", "30", "848x480" });
		movieSizes.add(new String[] { "5", "", "30", "VGA 640x480" });
		server = new FileServer(this);
		System.setProperty("camera.address", server.address());
	}

	public synchronized byte[] answer(String path, String query) {
		if (!"http".equals(System.getProperty("camera.kind"))) {
			return null;
		}
		received.add(query);
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			} catch (Exception e) {
				q.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		String cmd = q.get("cmd");
		String par = q.get("par");
		String str = q.get("str");
		if (cmd == null) {
			return null;
		}
		if (cmd.equals(silentAfter)) {
			System.clearProperty("camera.kind");
		}
		long free = CAPACITY - CameraCard.get().used();
		StringBuilder body = new StringBuilder();
		boolean ok = true;
		switch (cmd) {
		case "1001": // take a photo: the text is the shots left
			ok = mode == 0 && "1".equals(sdState);
			if (ok) {
				CameraCard.get().add("jpg");
				body.append(element("String", String.valueOf((CAPACITY - CameraCard.get().used()) / 500000)));
			}
			break;
		case "1003":
			body.append(element("Value", String.valueOf(free / 500000)));
			break;
		case "2001": // record start (1) / stop (0): a stopped recording is a new clip
			ok = mode == 1 && ("1".equals(par) || "0".equals(par));
			if (ok) {
				if (recording && "0".equals(par)) {
					CameraCard.get().add("mp4");
				}
				recording = "1".equals(par);
				body.append(element("Value", par));
			}
			break;
		case "2009": // seconds of movie the free space holds (1 MB a second)
			body.append(element("Value", String.valueOf(free / 1000000)));
			break;
		case "3001": // mode: 0 photo, 1 movie, 2 playback; a recording stops (its clip is kept)
			ok = par != null && par.matches("[012]");
			if (ok) {
				if (recording) {
					CameraCard.get().add("mp4");
					recording = false;
				}
				mode = Integer.parseInt(par);
				body.append(element("Value", par));
			}
			break;
		case "3003":
		case "3004":
			ok = str != null && !str.isEmpty();
			if (ok) {
				if (cmd.equals("3003")) {
					ssid = str;
				} else {
					passphrase = str;
				}
				body.append(element("Value", str));
			}
			break;
		case "3010": // format the card
			CameraCard.get().format();
			break;
		case "3012":
			body.append(element("String", version));
			break;
		case "3014":
			for (Map.Entry<String, String> s : settings.entrySet()) {
				body.append("<Item>").append(element("Cmd", s.getKey())).append(element("Status", s.getValue())).append("</Item>\n");
			}
			break;
		case "3015": // card listing, in playback mode
			ok = mode == 2;
			if (ok) {
				for (File f : CameraCard.get().files()) {
					String folder = f.getName().toLowerCase().endsWith(".jpg") ? "PHOTO" : "MOVIE";
					body.append("<File>").append(element("Name", f.getName()))
							.append(element("Path", "A:\\CARDV\\" + folder + "\\" + f.getName())).append("</File>\n");
				}
			}
			break;
		case "3016":
			break;
		case "3017":
			body.append(element("Value", String.valueOf(free)));
			break;
		case "3019":
			body.append(element("Value", battery));
			break;
		case "3022": // what the camera has: 1 = movie sizes, 16 = WDR
			body.append(element("Value", "17"));
			break;
		case "3024":
			body.append(element("Value", sdState));
			break;
		case "3029":
			body.append(element("Ssid", ssid)).append(element("Passphrase", passphrase));
			break;
		case "3030":
			for (String[] m : movieSizes) {
				body.append("<Item>").append(element("Index", m[0])).append(element("Name", m[1]))
						.append(element("FrameRate", m[2])).append(element("Description", m[3])).append("</Item>\n");
			}
			break;
		case "4002": // thumbnail of the file at the path
			return thumbnail(CameraCard.get().file(path));
		case "4003": // delete the file named by str
			ok = str != null && CameraCard.get().delete(str);
			break;
		default:
			if (!settings.containsKey(cmd)) {
				return null;
			}
			ok = par != null && par.matches("\\d+") && (cmd.equals("2002") ? isMovieSizeValue(par) : Integer.parseInt(par) < choices.get(cmd));
			if (ok) {
				settings.put(cmd, par);
				body.append(element("Value", par));
			}
		}
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n" + element("Cmd", cmd)
				+ element("Status", ok ? "0" : "-1") + body + "</Function>\n";
		return reply.getBytes(StandardCharsets.UTF_8);
	}

	private boolean isMovieSizeValue(String par) {
		for (String[] m : movieSizes) {
			if (m[0].equals(par)) {
				return true;
			}
		}
		return false;
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + text + "</" + name + ">\n";
	}

	/** A 160 px wide JPEG of the photo or of the clip's first frame, made by ffmpeg; null (404) without one. */
	private static byte[] thumbnail(File file) {
		if (file == null) {
			return null;
		}
		try {
			Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1", "-vf", "scale=160:-2",
					"-f", "image2", "-c:v", "mjpeg", "pipe:1").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			InputStream in = p.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			return p.waitFor() == 0 && out.size() > 0 ? out.toByteArray() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
