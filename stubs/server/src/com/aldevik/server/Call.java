package com.aldevik.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in server: its path, its parameters (query string, urlencoded form or
 * multipart body, as the app's two HTTP stacks send them), its files, and the account its token
 * signed in. Also builds the replies the app's callers read: "state" 1 is success, a negative
 * state a refusal with "msg" for the toast.
 */
final class Call {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

	final String mPath;
	final Store mStore;
	final Map<String, String> mParams = new LinkedHashMap<>();
	final Map<String, byte[]> mFiles = new LinkedHashMap<>();
	/** The account row of the request's token, on paths that need one. */
	Map<String, Object> mAccount;
	/** Content type of a byte[] reply. */
	String mType = "application/octet-stream";
	private final String mBase;

	Call(Store store, HttpExchange exchange, String path) throws IOException {
		mStore = store;
		mPath = path;
		mBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		form(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = BOUNDARY.matcher(type);
		if (type.startsWith("multipart/") && boundary.find())
			multipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1));
		else
			form(new String(body, StandardCharsets.UTF_8));
	}

	/** The parameter, trimmed; "" when absent. */
	String param(String name) {
		String value = mParams.get(name);
		return value == null ? "" : value.trim();
	}

	int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The signed-in account's store (mendian) id. */
	Object shop() {
		return mAccount.get("mendianid");
	}

	/** A path of this server (from the data) as an absolute link, at the address the app reached; "" stays "". */
	String link(Object path) {
		return path == null || path.toString().isEmpty() ? "" : mBase + path;
	}

	/**
	 * The page of rows that "page" (from 1) and "pagesize" (10) ask for; puts "pagecount" in reply,
	 * 1 for no rows, as the app reads it (one empty page shows its "no data" notice).
	 */
	<T> List<T> page(List<T> rows, Map<String, Object> reply) {
		int size = Math.max(1, intParam("pagesize", 10)), page = Math.max(1, intParam("page", 1));
		reply.put("pagecount", Math.max(1, (rows.size() + size - 1) / size));
		return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
	}

	/** A success reply (state 1) with the given key, value pairs. */
	static Map<String, Object> ok(Object... keyValues) {
		Map<String, Object> reply = Store.row("state", 1, "msg", "操作成功");
		reply.putAll(Store.row(keyValues));
		return reply;
	}

	/** A refusal. State 0 is kept for "sign in again" (see StubServer), so callers give negatives. */
	static Map<String, Object> fail(int state, String msg) {
		return Store.row("state", state, "msg", msg);
	}

	private void form(String text) {
		if (text == null)
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			// A URL that ends in "?" before its own "?" leaves a "?" on the first name.
			if (!key.isEmpty())
				mParams.put(key.startsWith("?") ? key.substring(1) : key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	/** The older stack splices values unencoded; text that does not decode is taken as it is. */
	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** Body read as ISO-8859-1 so that each char is one byte; text parts are UTF-8, files kept as bytes. */
	private void multipart(String body, String boundary) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
			if (!name.find())
				continue;
			byte[] content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
					.getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename="))
				mFiles.put(name.group(1), content);
			else
				mParams.put(name.group(1), new String(content, StandardCharsets.UTF_8));
		}
	}
}
