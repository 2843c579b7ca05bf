/*
 * Performs blocking HTTP calls with HttpURLConnection: POST a UTF-8 body and read the reply as
 * text, or GET a URL into a file. Both go through open for the timeouts and copy for the stream
 * transfer. Neither throws: a failure gives null or false, and the connection is always
 * disconnected in finally.
 */
package com.quaralia.frame.core.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequester {
	/**
	 * Milliseconds, applied to both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/** The answer's body, or null when the request fails or is refused. */
	public static String post(String url, String body, String contentType) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The charset is appended to the caller's type, so contentType must come without one,
			// for example "application/json".
			connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			// Any status other than 200 gives null, including other 2xx codes.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(connection.getInputStream(), bytes);
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Saves the file at url to target; false when it can't be had. */
	public static boolean download(String url, File target) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			// Makes the missing folders; a target with no parent folder ends in the catch and
			// gives false.
			target.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(target);
			// copy closes only the input stream, so the output is closed here by the caller.
			copy(connection.getInputStream(), out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int n;
		// Reads until read reports no more bytes, writing each chunk as it arrives so memory use
		// stays at one buffer.
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
	}
}
