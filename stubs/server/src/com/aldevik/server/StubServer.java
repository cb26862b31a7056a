package com.aldevik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a small working replacement on 127.0.0.1
 * built on the JDK's HTTP server. It serves the paths the app calls (base URL + path, e.g.
 * zcommon/login?), keeps its data in memory in a {@link Store} seeded from seed.json beside this
 * folder, and answers the keys the app's callers read. Each area of paths is one class that
 * registers its handlers; they are listed in {@link #AREAS}.
 *
 * Start: java -cp <classes> com.aldevik.server.StubServer [port, default 8080] [seed file]
 */
public final class StubServer {
	/** One area of paths; register() adds its handlers with {@link #on}. */
	interface Area {
		void register(StubServer server);
	}

	/** Answers one call: a Map or List (sent as JSON), a byte[] (sent as call.mType), or null (404). */
	interface Handler {
		Object handle(Call call) throws Exception;
	}

	/** Every area of paths. A new area is one class and one entry here. */
	private static final Area[] AREAS = { new Account(), new Home(), new Publish(), new Company(), new Finance(), new Interview(), new Me(), new OldHome(), new OldLists(), new OldFinance(), new Common() };

	public static final String DEFAULT_SEED = "stubs/server/seed.json";

	/**
	 * The reply to a call whose token the server does not know: both HTTP stacks read "state" 0 as
	 * "sign in again" (the older one broadcasts exception.login.order, the newer calls onReLogin).
	 */
	static final Map<String, Object> RELOGIN = Call.fail(0, "登录已失效，请重新登录");

	private static StubServer sRunning;

	private final HttpServer mServer;
	private final Store mStore;
	private final Map<String, Handler> mHandlers = new HashMap<>();
	private final Set<String> mTokenPaths = new HashSet<>();

	private StubServer(int port, Store store) throws IOException {
		mStore = store;
		for (Area area : AREAS)
			area.register(this);
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::serve);
		mServer.start();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_SEED);
		System.out.println("Stub server on http://127.0.0.1:" + port() + "/");
	}

	/** Starts the server on port (0 = a free one) with the default seed; returns the bound port. */
	public static int start(int port) throws IOException {
		return start(port, DEFAULT_SEED);
	}

	public static synchronized int start(int port, String seed) throws IOException {
		stop();
		sRunning = new StubServer(port, new Store(Paths.get(seed)));
		return port();
	}

	public static synchronized void stop() {
		if (sRunning != null)
			sRunning.mServer.stop(0);
		sRunning = null;
	}

	public static synchronized int port() {
		return sRunning.mServer.getAddress().getPort();
	}

	static synchronized Store store() {
		return sRunning.mStore;
	}

	/**
	 * Registers a handler for path (no leading '/', no trailing '?'; "dir/*" serves every name under
	 * dir). With token, a call whose "token" the server did not hand out gets {@link #RELOGIN}.
	 */
	void on(String path, boolean token, Handler handler) {
		mHandlers.put(path, handler);
		if (token)
			mTokenPaths.add(path);
	}

	/** A PNG of text, dark on light (the picture code, placeholder pictures); drawn headless. */
	static byte[] png(String text, int width, int height) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xE8EEF4));
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(0x1F3A5F));
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height * 2 / 3));
		g.drawString(text, (width - g.getFontMetrics().stringWidth(text)) / 2, height * 3 / 4);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			String key = mHandlers.containsKey(path) ? path : path.substring(0, path.lastIndexOf('/') + 1) + "*";
			Call call = new Call(mStore, exchange, path);
			Object reply = null;
			if (mTokenPaths.contains(key) && (call.mAccount = mStore.mTokens.get(call.param("token"))) == null)
				reply = RELOGIN;
			else if (mHandlers.containsKey(key))
				reply = mHandlers.get(key).handle(call);
			byte[] body;
			if (reply instanceof byte[]) {
				body = (byte[]) reply;
				exchange.getResponseHeaders().set("Content-Type", call.mType);
			} else {
				body = (reply == null ? "Not found: " + path : Json.write(reply)).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", (reply == null ? "text/plain" : "application/json") + ";charset=UTF-8");
			}
			// Volley would otherwise keep replies in its cache.
			exchange.getResponseHeaders().set("Cache-Control", "no-cache");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}
}
