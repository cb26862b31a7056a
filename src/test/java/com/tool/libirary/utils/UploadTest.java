package com.tool.libirary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private int status = 200;
	private String contentType;
	/** part headers -> part body, as received */
	private final Map<String, String> parts = new LinkedHashMap<String, String>();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upimg", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
				String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
				for (String part : body.split(boundary)) {
					int split = part.indexOf("\r\n\r\n");
					if (split < 0) continue;
					parts.put(part.substring(2, split), part.substring(split + 4, part.length() - 2));
				}
				byte[] reply = "{\"state\":1,\"imgpath\":\"/img/1.jpg\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(status, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private String post() throws IOException {
		File image = folder.newFile("photo.jpg");
		Files.write(image.toPath(), "JPEGDATA".getBytes("UTF-8"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", "t1");
		params.put("name", "logo_i");
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("logo_i", image);
		return new Upload().postFiles("http://127.0.0.1:" + server.getAddress().getPort() + "/upimg", params, files,
				"basehead.jpg", "logo_i");
	}

	@Test
	public void postsFieldsAndFileAsMultipartAndReturnsBody() throws IOException {
		assertEquals("{\"state\":1,\"imgpath\":\"/img/1.jpg\"}", post());
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		assertEquals("t1", parts.get("Content-Disposition: form-data; name=\"token\""));
		assertEquals("logo_i", parts.get("Content-Disposition: form-data; name=\"name\""));
		assertEquals("JPEGDATA", parts.get("Content-Disposition: form-data; name=\"logo_i\"; filename=\"basehead.jpg\"\r\n"
				+ "Content-Type: image/jpeg"));
		assertEquals(3, parts.size());
	}

	@Test(expected = IOException.class)
	public void otherStatusThrows() throws IOException {
		status = 500;
		post();
	}
}
