/*
 * Stand-in for a camera's HTTP server (the camera is a device): serves the files of the CameraCard on
 * 127.0.0.1 by the last part of the path, with Content-Length and Range (206). A camera stand-in may hand
 * it a Commands to answer requests that carry a query (e.g. "?custom=1&cmd=3016").
 */
package camera.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Binds a free port on the loopback address and accepts connections on a daemon thread, giving
 * each one its own daemon thread that reads one request and then closes the socket. A query goes
 * to the Commands first, and falls through to the card lookup when there is no Commands or it
 * returns null. A single byte range is clamped to the file's end, an unsatisfiable one gets 416,
 * and HEAD gets the headers alone.
 */
public class FileServer implements Runnable {

	/** Answers a request with a query: returns the body (sent as text/xml), or null for 404. */
	public interface Commands {
		byte[] answer(String path, String query);
	}

	private final ServerSocket server;
	private final Commands commands;

	public FileServer(Commands commands) throws IOException {
		this.commands = commands;
		this.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this, "camera-http");
		thread.setDaemon(true);
		thread.start();
	}

	/** "127.0.0.1:port", the value for the camera.address setting. */
	public String address() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "camera-http-request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			String request = in.readLine();
			if (request == null) {
				return;
			}
			String range = null;
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				if (line.toLowerCase().startsWith("range:")) {
					range = line.substring(6).trim();
				}
			}
			String[] parts = request.split(" ");
			boolean head = parts[0].equals("HEAD");
			String target = parts.length > 1 ? parts[1] : "/";
			int q = target.indexOf('?');
			String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
			OutputStream out = socket.getOutputStream();
			if (q >= 0 && commands != null) {
				byte[] body = commands.answer(path, target.substring(q + 1));
				if (body != null) {
					send(out, "200 OK", "text/xml", body.length, null, head);
					if (!head) {
						out.write(body);
					}
					out.flush();
					return;
				}
			}
			File file = CameraCard.get().file(path);
			if (file == null) {
				send(out, "404 Not Found", "text/plain", 0, null, head);
				out.flush();
				return;
			}
			long length = file.length();
			long start = 0;
			long end = length - 1;
			boolean partial = false;
			if (range != null && range.startsWith("bytes=")) {
				String[] se = range.substring(6).split("-", 2);
				if (!se[0].isEmpty()) {
					start = Long.parseLong(se[0]);
				}
				if (se.length > 1 && !se[1].isEmpty()) {
					end = Math.min(Long.parseLong(se[1]), length - 1);
				}
				partial = true;
			}
			if (start > end || start >= length) {
				send(out, "416 Range Not Satisfiable", "text/plain", 0, "bytes */" + length, head);
				out.flush();
				return;
			}
			send(out, partial ? "206 Partial Content" : "200 OK", type(file.getName()), end - start + 1,
					partial ? "bytes " + start + "-" + end + "/" + length : null, head);
			if (!head) {
				RandomAccessFile raf = new RandomAccessFile(file, "r");
				try {
					raf.seek(start);
					byte[] buf = new byte[8192];
					long left = end - start + 1;
					while (left > 0) {
						int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0) {
							break;
						}
						out.write(buf, 0, n);
						left -= n;
					}
				} finally {
					raf.close();
				}
			}
			out.flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static void send(OutputStream out, String status, String type, long length, String contentRange,
			boolean head) throws IOException {
		StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
		sb.append("Content-Type: ").append(type).append("\r\n");
		sb.append("Content-Length: ").append(length).append("\r\n");
		sb.append("Accept-Ranges: bytes\r\n");
		if (contentRange != null) {
			sb.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		sb.append("Connection: close\r\n\r\n");
		out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	private static String type(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".jpg")) {
			return "image/jpeg";
		}
		if (lower.endsWith(".mp4") || lower.endsWith(".mov")) {
			return "video/mp4";
		}
		return "application/octet-stream";
	}
}
