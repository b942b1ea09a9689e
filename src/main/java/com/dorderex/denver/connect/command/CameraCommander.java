package com.dorderex.denver.connect.command;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorderex.denver.util.CameraUtil;

/**
 * Sends JSON commands to the camera over TCP ({"token":T,"msg_id":N[,"type":..][,"param":..]}) and hands
 * each reply ({"rval":R,"msg_id":N,...}) to the listener of the commander that sent it. Every screen builds
 * its own commander; the connection, the session token and the queue are shared, and one worker thread
 * sends one request at a time, waiting for its reply before the next. Notifications (msg_id 7) go to every
 * screen's listener.
 */
public class CameraCommander {

	static final String HOST = "192.168.42.1";
	static final int PORT = 7878;
	static final int NOTIFICATION = 7;
	static final int TIMEOUT_MS = 10000;

	private static final LinkedBlockingQueue<CameraCommand> queue = new LinkedBlockingQueue<CameraCommand>();
	private static final List<WeakReference<CameraCommander>> commanders = new ArrayList<WeakReference<CameraCommander>>();
	private static Thread worker;
	private static Socket socket;
	private static Reader in;
	private static int token;
	private static String connected;

	private final CameraEventListener listener;

	public CameraCommander(CameraEventListener listener) {
		this.listener = listener;
		synchronized (commanders) {
			commanders.add(new WeakReference<CameraCommander>(this));
		}
	}

	public void startSession() {
		send(257, null, null);
	}

	public void stopSession() {
		send(258, null, null);
	}

	/** All settings: the reply's "param" is an array of one-key objects. */
	public void requestConfig() {
		send(3, null, null);
	}

	public void setSetting(String key, String value) {
		send(2, key, value);
	}

	/** The values one setting can take: the reply's "options". */
	public void requestOptions(String key) {
		send(9, null, key);
	}

	/** "free" or "total" space of the card, in KB. */
	public void querySdCardSpace(String which) {
		send(5, which, null);
	}

	public void formatSdCard(String drive) {
		send(4, null, drive);
	}

	public void capture() {
		send(769, null, null);
	}

	public void startRecord() {
		send(513, null, null);
	}

	public void stopRecord() {
		send(514, null, null);
	}

	/** Seconds recorded so far. */
	public void requestRecordTime() {
		send(515, null, null);
	}

	public void startPreview() {
		send(259, null, null);
	}

	public void stopPreview() {
		send(260, null, null);
	}

	/** The card's state (1), its free space (5) and the battery (13). */
	public void refreshStatus() {
		send(1, "sd_status", null);
		send(5, "free", null);
		send(13, null, null);
	}

	/** Keeps the session open: asks for the battery state. */
	public void keepAlive() {
		send(13, null, null);
	}

	/** The folders or files under path: the reply's "listing" is an array of one-key objects. */
	public void listFiles(String path) {
		send(1282, null, path);
	}

	public void deleteFile(String path) {
		send(1281, null, path);
	}

	/** Drops this screen's requests that are not sent yet. */
	public void cancelPending() {
		for (CameraCommand command : queue.toArray(new CameraCommand[0])) {
			if (command.owner == this) {
				queue.remove(command);
			}
		}
	}

	private void send(int type, String typeField, String param) {
		JSONObject request = new JSONObject();
		try {
			request.put("msg_id", type);
			if (typeField != null) {
				request.put("type", typeField);
			}
			if (param != null) {
				request.put("param", param);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		queue.add(new CameraCommand(type, request, this));
		synchronized (CameraCommander.class) {
			if (worker == null) {
				worker = new Thread(new Runnable() {
					public void run() {
						work();
					}
				}, "camera-commands");
				worker.setDaemon(true);
				worker.start();
			}
		}
	}

	private static void work() {
		while (true) {
			CameraCommand command;
			try {
				command = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			JSONObject reply;
			try {
				reply = exchange(command);
			} catch (IOException e) {
				close();
				command.owner.listener.onResponse(command, command.request);
				continue;
			}
			if (reply.optInt("rval") < 0) {
				command.owner.listener.onResponse(command, command.request);
				continue;
			}
			if (command.getType() == 257) {
				token = reply.optInt("param");
			} else if (command.getType() == 258) {
				close();
			}
			command.owner.listener.onReply(command, reply);
		}
	}

	/** Sends the request and reads until its reply, handing notifications on meanwhile. */
	private static JSONObject exchange(CameraCommand command) throws IOException {
		String address = CameraUtil.address(HOST);
		if (!address.equals(connected)) {
			close();
		}
		if (socket == null) {
			int colon = address.lastIndexOf(':');
			socket = new Socket();
			socket.connect(new InetSocketAddress(colon < 0 ? address : address.substring(0, colon),
					colon < 0 ? PORT : Integer.parseInt(address.substring(colon + 1))), TIMEOUT_MS);
			socket.setSoTimeout(TIMEOUT_MS);
			in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
			connected = address;
		}
		try {
			command.request.put("token", token);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		OutputStream out = socket.getOutputStream();
		out.write(command.request.toString().getBytes(StandardCharsets.UTF_8));
		out.flush();
		while (true) {
			JSONObject message = read();
			int id = message.optInt("msg_id");
			if (id == command.getType()) {
				return message;
			}
			if (id == NOTIFICATION) {
				for (CameraCommander commander : live()) {
					commander.listener.onPush(message);
				}
			}
		}
	}

	/** One JSON object from the stream: counts braces outside strings. */
	private static JSONObject read() throws IOException {
		StringBuilder text = new StringBuilder();
		int depth = 0;
		boolean quoted = false;
		boolean escaped = false;
		while (true) {
			int c;
			try {
				c = in.read();
			} catch (SocketTimeoutException e) {
				throw new IOException("no reply", e);
			}
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (depth == 0 && c != '{') {
				continue;
			}
			text.append((char) c);
			if (escaped) {
				escaped = false;
			} else if (quoted) {
				escaped = c == '\\';
				quoted = c != '"';
			} else if (c == '"') {
				quoted = true;
			} else if (c == '{') {
				depth++;
			} else if (c == '}' && --depth == 0) {
				try {
					return new JSONObject(text.toString());
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		}
	}

	private static List<CameraCommander> live() {
		List<CameraCommander> result = new ArrayList<CameraCommander>();
		synchronized (commanders) {
			for (int i = commanders.size() - 1; i >= 0; i--) {
				CameraCommander commander = commanders.get(i).get();
				if (commander == null) {
					commanders.remove(i);
				} else {
					result.add(commander);
				}
			}
		}
		return result;
	}

	private static void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		socket = null;
		connected = null;
		token = 0;
	}
}
