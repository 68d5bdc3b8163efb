/*
 * Builds a form body from the pairs in their iteration order, URL-encoding each name and value in
 * UTF-8, and posts it with ten-second connect and read timeouts. It then reads the status and the
 * whole body. For statuses of 400 and above it reads the error stream instead. Any I/O failure is
 * logged and gives null, and the connection is disconnected on every path.
 */
package com.calteto.connector;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form fields to a URL.
 */
public class HttpConnector implements IHTTPConstants {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Sends the pairs form-encoded in UTF-8, in their order. Returns the status and body, or null
	 * when nothing answered.
	 */
	public static HttpResponse post(String url, PostParams params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (PostPair pair : params) {
				// '&' goes only between pairs, so two pairs give "a=1&b=2"; with no pairs the body
				// is empty, of length 0.
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// URLEncoder output is ASCII, so this byte count is what gets written, as the
			// fixed-length mode requires.
			byte[] data = form.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(POST);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Streams the body unbuffered with this exact Content-Length; writing another byte
			// count would fail.
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			// For 4xx and 5xx statuses getInputStream throws, so the error stream is read instead;
			// it can be null, giving a null body.
			int code = connection.getResponseCode();
			InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
					: connection.getErrorStream();
			return new HttpResponse(code, in == null ? null : readAll(in));
		} catch (IOException e) {
			// A timeout, a refused connection or a malformed URL all end here; null tells callers
			// that nothing answered.
			Log.d(TAG, url + ": " + e.getMessage());
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		return bytes.toByteArray();
	}
}
