// Replacement for the contributions server, which can't be had here. It serves one folder on
// 127.0.0.1: GET / answers {"files":[...]} with the names of the folder's files, and
// GET /contributions/NAME answers that file's bytes (404 when there is none). The app's URLs stay
// as they are: the JVM's http.proxyHost and http.proxyPort point them here, so requests arrive in
// a proxy's absolute form ("GET http://host HTTP/1.1", with no "/" when the URL has no path).
// Start: java stubs/contributions/ContributionsServer.java PORT FOLDER
package contributions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContributionsServer {

	public static void main(String[] args) throws Exception {
		ServerSocket server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getLocalPort());
		Thread.currentThread().join();
	}

	/** Serves folder on 127.0.0.1:port (0 picks a free port) until the socket is closed. */
	public static ServerSocket start(int port, final File folder) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					answer(socket, folder);
				} catch (Exception e) {
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	static void answer(Socket socket, File folder) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String path = URI.create(in.readLine().split(" ")[1]).getPath();
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
		}

		String prefix = "/contributions/";
		File file = new File(folder, path.startsWith(prefix) ? path.substring(prefix.length()) : "");
		byte[] body = new byte[0];
		String status = "404 Not Found";
		if (path.isEmpty() || path.equals("/")) {
			body = index(folder).getBytes(StandardCharsets.UTF_8);
			status = "200 OK";
		} else if (path.startsWith(prefix) && file.isFile() && folder.equals(file.getParentFile())) {
			body = Files.readAllBytes(file.toPath());
			status = "200 OK";
		}
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static String index(File folder) {
		File[] files = folder.listFiles(File::isFile);
		Arrays.sort(files);
		StringBuilder json = new StringBuilder("{\"files\":[");
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName().replace("\\", "\\\\").replace("\"", "\\\"");
			json.append(i == 0 ? "\"" : ",\"").append(name).append('"');
		}
		return json.append("]}").toString();
	}
}
