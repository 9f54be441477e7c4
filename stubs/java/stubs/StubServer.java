package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the iJoomer (Joomla) server that the app signs in to, browses and streams from,
 * which can't be had here. It runs on the JDK's HTTP server at 127.0.0.1 on a free port and
 * answers the calls that the app sends (see Braille_Url): ptask login, getcategories and getitems,
 * each as an XML document with a code (1 success, 2 refused, 3 unknown session), and a GET of an
 * item's media. Every answer is computed from the request and from the users, categories, items
 * and media files in stubs/data, read at start.
 */
public class StubServer {

	private static final Path DATA = Path.of("stubs", "data");

	private final HttpServer server;
	private final List<String[]> users = read("users.tsv");
	private final List<String[]> categories = read("categories.tsv");
	private final List<String[]> items = read("items.tsv");
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StubServer start() throws IOException {
		return new StubServer();
	}

	/** The base address, as the app's "url" setting takes it. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private static List<String[]> read(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(DATA.resolve(file))) {
			if (!line.startsWith("#") && !line.isBlank()) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		try {
			if (path.startsWith("/media/")) {
				body = Files.readAllBytes(DATA.resolve("media").resolve(Path.of(path).getFileName()));
			} else if (path.equals("/index.php")) {
				String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ answer(query(exchange.getRequestURI().getRawQuery()), request))
						.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			} else {
				throw new NoSuchFileException(path);
			}
		} catch (NoSuchFileException e) {
			status = 404;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private String answer(Map<String, String> query, String request) {
		if (!"com_ijoomer".equals(query.get("option"))) {
			return refused("Unknown component");
		}
		switch (query.getOrDefault("ptask", "")) {
		case "login":
			return login(request);
		case "getcategories":
			return "<data><code>1</code><categories>" + categoriesUnder("0") + "</categories></data>";
		case "getitems":
			return items(query);
		default:
			return refused("Unknown task");
		}
	}

	private static String refused(String message) {
		return "<data><code>2</code><msg>" + message + "</msg></data>";
	}

	/** The body is "<user name> <password>". */
	private String login(String request) {
		String[] credentials = request.trim().split(" ", 2);
		for (String[] user : users) {
			if (credentials.length == 2 && user[0].equals(credentials[0]) && user[1].equals(credentials[1])) {
				String session = UUID.randomUUID().toString().replace("-", "");
				sessions.add(session);
				return "<data><code>1</code><userid>" + user[2] + "</userid><sessionid>" + session
						+ "</sessionid><user>" + user[3] + "</user></data>";
			}
		}
		return refused("Wrong user name or password");
	}

	/** Every category carries a subcategory element, empty for a leaf. */
	private String categoriesUnder(String parent) {
		StringBuilder xml = new StringBuilder();
		for (String[] category : categories) {
			if (category[1].equals(parent)) {
				xml.append("<category><id>").append(category[0]).append("</id><name>").append(category[2])
						.append("</name><subcategory>").append(categoriesUnder(category[0]))
						.append("</subcategory></category>");
			}
		}
		return xml.toString();
	}

	/** The items of category cid; all of them for limit 0, else page pageno of limit items. */
	private String items(Map<String, String> query) {
		if (!sessions.contains(query.getOrDefault("sessionid", ""))) {
			return "<data><code>3</code><msg>Unknown session</msg></data>";
		}
		List<String[]> found = new ArrayList<>();
		for (String[] item : items) {
			if (item[1].equals(query.get("cid"))) {
				found.add(item);
			}
		}
		int limit = Integer.parseInt(query.getOrDefault("limit", "0"));
		if (limit > 0) {
			int from = Math.min(found.size(), Integer.parseInt(query.getOrDefault("pageno", "0")) * limit);
			found = found.subList(from, Math.min(found.size(), from + limit));
		}
		StringBuilder xml = new StringBuilder("<data><code>1</code><items>");
		for (String[] item : found) {
			xml.append("<item><id>").append(item[0]).append("</id><name>").append(item[2])
					.append("</name><source>").append(url()).append("media/").append(item[6])
					.append("</source><hit>").append(item[4]).append("</hit><author>").append(item[3])
					.append("</author><isdownloadable>").append(item[5]).append("</isdownloadable></item>");
		}
		return xml.append("</items></data>").toString();
	}
}
