package com.tool.libirary.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传: one blocking multipart/form-data POST.
 */
public class Upload {
	private static final int TIMEOUT = 60 * 1000;
	private static final String LINE_END = "\r\n";

	/**
	 * Sends each param as a form field and each file as a part named by its key, with fileField
	 * as its file name (the file's own name when fileField is empty). The files' keys already
	 * carry serviceType, so it is not sent again. Returns the body of a 200 reply; any other
	 * status throws IOException.
	 */
	public String postFiles(String actionUrl, HashMap<String, String> params, HashMap<String, File> files,
			String fileField, String serviceType) throws IOException {
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			try {
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						write(out, "--" + boundary + LINE_END
								+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
								+ entry.getValue() + LINE_END);
					}
				}
				if (files != null) {
					for (Map.Entry<String, File> entry : files.entrySet()) {
						String fileName = StringUtil.isEmpty(fileField) ? entry.getValue().getName() : fileField;
						String contentType = URLConnection.guessContentTypeFromName(fileName);
						write(out, "--" + boundary + LINE_END
								+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + fileName + "\"" + LINE_END
								+ "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + LINE_END + LINE_END);
						InputStream in = new FileInputStream(entry.getValue());
						try {
							copy(in, out);
						} finally {
							in.close();
						}
						write(out, LINE_END);
					}
				}
				write(out, "--" + boundary + "--" + LINE_END);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body);
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
	}
}
