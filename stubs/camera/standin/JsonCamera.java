/*
 * Stand-in for the JSON-command camera (the camera is a device): a TCP server on 127.0.0.1 that reads the
 * app's JSON requests ({"token","msg_id","type","param"}) and answers each from the settings it holds, its
 * recording state and the CameraCard ({"rval","msg_id",...}). Started in the key family of camera.kind:
 * "json" (system_mode cameras) or "json-a12" (sys_mode cameras); it answers only while camera.kind is one
 * of these. The file URLs it gives are served by its FileServer.
 */
package camera.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCamera implements Runnable {

	/** Capacity of the card in KB (8 GB). */
	public static final long TOTAL_KB = 8L * 1024 * 1024;

	private final ServerSocket server;
	public final FileServer files;
	public final boolean a12;
	private final Map<String, String> settings = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> options = new LinkedHashMap<String, List<String>>();
	private final List<JSONObject> received = new ArrayList<JSONObject>();
	public volatile boolean cardInserted = true;
	/** The card's capacity in KB. */
	public volatile long totalKb = TOTAL_KB;
	public volatile int battery = 4;
	public volatile boolean charging;
	public volatile boolean preview;
	private long recordStart;
	private int token;

	/** Starts a camera of camera.kind's family; address() is the value for camera.address. */
	public static JsonCamera start() throws IOException {
		return new JsonCamera("json-a12".equals(System.getProperty("camera.kind")));
	}

	private JsonCamera(boolean a12) throws IOException {
		this.a12 = a12;
		files = new FileServer(null);
		String delays = "off,0.5s,1s,2s,5s,10s,30s,60s";
		if (a12) {
			put("sys_mode", "record", "record,capture");
			put("Switch_mode", "video", "video,photo");
			put("capture_mode", "record", "record,capture");
			put("rec_mode", "record", "record,record_timelapse,record_loop");
			put("video_timelapse", "off", delays);
			put("Loop_Record", "off", "off,60s,180s,300s");
			put("photo_autoShoot", "off", "off,3s,5s,10s,30s");
			put("photo_selfTimer", "off", "off,2s,5s,10s");
			put("photo_burstRate", "off", "off,3p,5p,10p");
		} else {
			put("system_mode", "record", "record,capture");
			put("rec_mode", "record", "record,record_timelapse");
			put("capture_mode", "precise quality", "precise quality,precise quality cont.,precise self quality,burst quality");
			put("record_timelapse", "off", delays);
			put("precise_cont_time", "off", delays);
			put("precise_selftime", "off", "off,2s,5s,10s");
			put("burst_capture_number", "3p", "3p,5p,7p,10p");
		}
		put("app_status", "idle", null);
		put("video_quality", "S.Fine", "S.Fine,Fine,Normal");
		put("video_stamp", "off", "off,time,date,date/time");
		put("video_resolution", "1920x1080 30P 16:9",
				"1920x1080 30P 16:9,1920x1080 60P 16:9,1280x720 120P 16:9,848x480 120P 16:9,848x480 240P 16:9");
		put("photo_size", "12M(16:9)", "12M(16:9),8M(16:9),2M(16:9)");
		put("photo_stamp", "off", "off,time,date,date/time");
		put("buzzer_volume", "high", "high,low,mute");
		put("wifi_ssid", "CAMERA_" + (a12 ? "A12" : "JSON"), null);
		put("wifi_password", "1234567890", null);
		put("led_mode", "on", "on,off");
		put("camera_clock", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), null);
		put("hw_version", "HW_1.0", null);
		put("serial_number", "SN0001", null);
		put("sw_version", "FW_2.1.0_" + (a12 ? "A12" : "S"), null);
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this, "json-camera");
		thread.setDaemon(true);
		thread.start();
	}

	private void put(String key, String value, String choices) {
		settings.put(key, value);
		if (choices != null) {
			options.put(key, new ArrayList<String>(Arrays.asList(choices.split(","))));
		}
	}

	/** "127.0.0.1:port" of the command channel. */
	public String address() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	public synchronized String get(String key) {
		return settings.get(key);
	}

	public synchronized void set(String key, String value) {
		settings.put(key, value);
	}

	/** The requests received so far, in order. */
	public synchronized List<JSONObject> received() {
		return new ArrayList<JSONObject>(received);
	}

	/** The msg_id of each request received so far. */
	public synchronized List<Integer> commands() {
		List<Integer> ids = new ArrayList<Integer>();
		for (JSONObject request : received) {
			ids.add(request.optInt("msg_id"));
		}
		return ids;
	}

	/** Makes the recording under way have run for that many seconds. */
	public synchronized void recordedFor(long seconds) {
		recordStart = System.currentTimeMillis() - seconds * 1000;
	}

	public void close() throws IOException {
		server.close();
		files.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				String kind = System.getProperty("camera.kind", "");
				if (!kind.equals("json") && !kind.equals("json-a12")) {
					socket.close();
					continue;
				}
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "json-camera-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			StringBuilder text = new StringBuilder();
			int depth = 0;
			boolean quoted = false;
			for (int c = in.read(); c >= 0; c = in.read()) {
				if (depth == 0 && c != '{') {
					continue;
				}
				text.append((char) c);
				if (quoted) {
					quoted = c != '"' || text.charAt(text.length() - 2) == '\\';
				} else if (c == '"') {
					quoted = true;
				} else if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					JSONObject reply = answer(new JSONObject(text.toString()));
					text.setLength(0);
					out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
					out.flush();
				}
			}
		} catch (IOException e) {
			// the app went away
		} catch (JSONException e) {
			// not a request
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	synchronized JSONObject answer(JSONObject request) throws JSONException {
		received.add(request);
		int id = request.optInt("msg_id");
		String type = request.optString("type");
		String param = request.optString("param");
		JSONObject reply = new JSONObject().put("rval", 0).put("msg_id", id);
		switch (id) {
		case 257: // start session
			token = token + 1;
			reply.put("param", token);
			break;
		case 258: // stop session
			token = 0;
			break;
		case 1: // one setting; "sd_status" is the card's state
			reply.put("type", type).put("param", type.equals("sd_status") ? (cardInserted ? "insert" : "remove")
					: settings.get(type));
			break;
		case 2: // set a setting
			if (settings.containsKey(type)) {
				settings.put(type, param);
				if (type.equals("Switch_mode")) { // the camera's mode follows
					settings.put("sys_mode", param.equals("photo") ? "capture" : "record");
					settings.put("capture_mode", settings.get("sys_mode"));
				}
			} else {
				reply.put("rval", -9);
			}
			break;
		case 3: // all settings
			JSONArray all = new JSONArray();
			for (Map.Entry<String, String> e : settings.entrySet()) {
				all.put(new JSONObject().put(e.getKey(), e.getValue()));
			}
			reply.put("param", all);
			break;
		case 4: // format
			CameraCard.get().format();
			break;
		case 5: // free / total space in KB
			long used = CameraCard.get().used() / 1024;
			if (cardInserted) {
				reply.put("type", type).put("param", type.equals("total") ? totalKb : totalKb - used);
			} else {
				reply.put("rval", -1);
			}
			break;
		case 9: // options of a setting
			List<String> choices = options.get(param);
			reply.put("param", param).put("options", new JSONArray(choices == null ? new ArrayList<String>() : choices));
			break;
		case 13: // battery
			reply.put("type", charging ? "adapter" : "battery").put("param", battery);
			break;
		case 259:
			preview = true;
			break;
		case 260:
			preview = false;
			break;
		case 513: // record start
			recordStart = System.currentTimeMillis();
			settings.put("app_status", "record");
			break;
		case 514: // record stop: the new clip; refused when nothing records
			if (!"record".equals(settings.get("app_status"))) {
				reply.put("rval", -1);
				break;
			}
			recordStart = 0;
			settings.put("app_status", "idle");
			reply.put("param", url(CameraCard.get().add("MP4")));
			break;
		case 515: // seconds recorded
			reply.put("param", recordStart == 0 ? 0 : (System.currentTimeMillis() - recordStart) / 1000);
			break;
		case 769: // photo: after the self-timer or the timed-shot delay; a burst takes several
			String mode = settings.get("capture_mode");
			String delay = a12 ? (!"off".equals(settings.get("photo_selfTimer")) ? settings.get("photo_selfTimer")
					: settings.get("photo_autoShoot")) : "precise self quality".equals(mode) ? settings.get("precise_selftime")
					: "precise quality cont.".equals(mode) ? settings.get("precise_cont_time") : "off";
			String burst = a12 ? settings.get("photo_burstRate") : "burst quality".equals(mode) ? settings.get("burst_capture_number") : "off";
			try {
				Thread.sleep(delay.equals("off") ? 0 : (long) (Float.parseFloat(delay.replace("s", "")) * 1000));
			} catch (InterruptedException e) {
			} catch (NumberFormatException e) {
			}
			int shots = burst.equals("off") ? 1 : Integer.parseInt(burst.replace("p", ""));
			for (int i = 0; i < shots; i++) {
				reply.put("param", url(CameraCard.get().add("jpg")));
			}
			break;
		case 1281: // delete a file
			if (!CameraCard.get().delete(param)) {
				reply.put("rval", -1);
			}
			break;
		case 1282: // list a folder: the root holds the one folder of the card
			JSONArray listing = new JSONArray();
			if (!param.replace("/", "").endsWith(FOLDER)) {
				listing.put(new JSONObject().put(FOLDER + "/", ""));
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (File f : CameraCard.get().files()) {
					listing.put(new JSONObject().put(f.getName(),
							f.length() + " bytes|" + format.format(new Date(f.lastModified()))));
				}
			}
			reply.put("listing", listing).put("param", "http://" + files.address() + param + (param.endsWith("/") ? "" : "/"));
			break;
		default:
			reply.put("rval", -13);
		}
		return reply;
	}

	public static final String FOLDER = "100MEDIA";

	/** The URL the FileServer serves the file at. */
	public String url(File file) {
		return "http://" + files.address() + "/DCIM/" + FOLDER + "/" + file.getName();
	}
}
