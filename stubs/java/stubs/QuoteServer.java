/*
 * Stand-in for the clinic's quote server, which can't be had here: a small HTTP server on this
 * machine that answers each path the app calls (sign-in, licence, version, the catalogue, quote
 * sheet and case lists and their pictures) from a clinic's data in stubs/data. The licence
 * answers always refuse. Start: java stubs.QuoteServer [port] (default 8085), from the project's
 * root; the app finds it through Constant.ip.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class QuoteServer {
	private static final String ACTION = "/hyyoffer/bjdAction!";

	private final HttpServer server;
	private final File dataDir;
	private final JsonObject data;

	/** Serves the data of dataDir on port of 127.0.0.1 (0: a free port). */
	public QuoteServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		try (Reader in = Files.newBufferedReader(new File(dataDir, "clinic.json").toPath(),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// Read from the request's own text: the sync screens ask for pictures with a doubled
		// slash ("//hyyoffer/..."), which a URI would take for a host.
		String[] target = exchange.getRequestURI().toString().split("[?]", 2);
		String path = target[0].replaceAll("/+", "/");
		Map<String, String> query = parseQuery(target.length > 1 ? target[1] : null);
		Map<String, String> form = parseQuery("POST".equals(exchange.getRequestMethod())
				? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null);
		switch (path) {
		case ACTION + "checklogin_pad.action":
			JsonObject user = find(data.getAsJsonArray("users"), "bh", query.get("ryxxParm.bh"));
			// the password's hash comes in the POST form; one in the URL is not taken
			if (user != null && user.get("pwd").getAsString().equals(form.get("ryxxParm.pwd"))) {
				JsonObject result = user.deepCopy();
				result.remove("pwd");
				sendJson(exchange, "true", "登录成功", result);
			} else {
				sendJson(exchange, "false", "用户名或密码错误", null);
			}
			break;
		case ACTION + "sbdj_identify_json.action":
			sendJson(exchange, "1", "本设备未获使用许可，请先登记", null);
			break;
		case ACTION + "sbdj_save_json.action":
			sendJson(exchange, "1", "登记已收到，许可尚未开通", null);
			break;
		case "/update.html":
			JsonObject version = new JsonObject();
			version.add("serversion", data.get("serversion"));
			sendJson(exchange, "0", "成功", version);
			break;
		case ACTION + "bjdml_list_json.action":
			sendJson(exchange, "0", "成功", rowsOf("bjdml", query));
			break;
		case ACTION + "bjd_list_json.action":
			sendJson(exchange, "0", "成功", rowsOf("bjd", query));
			break;
		case ACTION + "bjdxq_list_json.action":
			sendJson(exchange, "0", "成功", rowsOf("bjdxq", query));
			break;
		case ACTION + "bjdml_slt_view.action":
			sendPicture(exchange, "slt_" + query.get("bjdmlSlt.xh"));
			break;
		case ACTION + "bjd_tp.action":
			sendPicture(exchange, "bjd_" + query.get("bjd.xh"));
			break;
		case ACTION + "bjdxq_tp.action":
			sendPicture(exchange, "bjdxq_" + query.get("bjdxq.xh"));
			break;
		default:
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The rows of table that belong to the clinic and branch the request names. */
	private JsonArray rowsOf(String table, Map<String, String> query) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(table)) {
			JsonObject r = row.getAsJsonObject();
			if (r.get("zsxh").getAsString().equals(query.get(table + ".zsxh"))
					&& r.get("ssfd").getAsString().equals(query.get(table + ".ssfd"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	private static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private void sendJson(HttpExchange exchange, String code, String mess, JsonElement result)
			throws IOException {
		JsonObject head = new JsonObject();
		head.addProperty("code", code);
		head.addProperty("mess", mess);
		JsonObject answer = new JsonObject();
		answer.add("head", head);
		answer.add("result", result);
		send(exchange, 200, "application/json; charset=UTF-8",
				answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void sendPicture(HttpExchange exchange, String name) throws IOException {
		File picture = new File(dataDir, name + ".png");
		if (picture.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
		} else {
			send(exchange, 404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		QuoteServer server = new QuoteServer(port, new File("stubs/data"));
		System.out.println("quote server stand-in on 127.0.0.1:" + server.getPort());
	}
}
