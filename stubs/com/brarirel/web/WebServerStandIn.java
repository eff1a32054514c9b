/*
 * Stand-in for the maker's web server, which can't be had here: see the README. It answers on
 * loopback the two requests that the tools package makes, with what it was given when it started.
 */
package com.brarirel.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * GET .../getpromotionlevel.php?gid=N answers the promotion level, and GET .../menueweb.php?p=...
 * the notification line title|message|action|ok|cancel (empty for none). Anything else is a 404.
 */
public class WebServerStandIn implements AutoCloseable {
	private final ServerSocket m_socket;
	private final String m_promotionLevel;
	private final String m_notification;

	/**
	 * Listens on 127.0.0.1 at p_port (0 for a free one) until closed.
	 */
	public WebServerStandIn(int p_port, String p_promotionLevel, String p_notification) throws IOException {
		m_socket = new ServerSocket(p_port, 50, InetAddress.getLoopbackAddress());
		m_promotionLevel = p_promotionLevel;
		m_notification = p_notification;
		Thread thread = new Thread(this::serve, "web server stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	/** host:port, as the brarirel.web.host setting takes it. */
	public String getHost() {
		return "127.0.0.1:" + m_socket.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		m_socket.close();
	}

	private void serve() {
		while (!m_socket.isClosed()) {
			try (Socket client = m_socket.accept()) {
				answer(client);
			} catch (IOException e) {
				if (!m_socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void answer(Socket p_client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(p_client.getInputStream(), StandardCharsets.UTF_8));
		String requestLine = in.readLine();
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
		}
		String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
		String path = parts.length > 1 ? parts[1].split("\\?", 2)[0] : "";
		String status = "200 OK";
		String body;
		if (path.endsWith("/getpromotionlevel.php")) {
			body = m_promotionLevel;
		} else if (path.endsWith("/menueweb.php")) {
			body = m_notification;
		} else {
			status = "404 Not Found";
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = p_client.getOutputStream();
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
				+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	/**
	 * Arguments: port, promotion level, notification line (optional).
	 */
	public static void main(String[] p_args) throws Exception {
		String notification = p_args.length > 2 ? p_args[2] : "";
		WebServerStandIn server = new WebServerStandIn(Integer.parseInt(p_args[0]), p_args[1], notification);
		System.out.println("Web server stand-in on " + server.getHost() + ": promotion level " + p_args[1]
				+ ", notification \"" + notification + "\". Ctrl-C stops it.");
		Thread.currentThread().join();
	}
}
