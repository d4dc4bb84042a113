/*
 * Makes one blocking POST for each upload: it opens the connection, writes the body and reads the
 * whole reply only on status 200. Any failure becomes an empty string, which callers treat as not
 * sent.
 */
package com.testin.agent.a;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.testin.agent.e.AgentLog;

// HTTP POST of a JSON body to the collector; the action goes in the query. Returns the reply, or "".
class HttpPost {
	static String post(String url, String body, String action, int timeoutMs) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url + "?action=" + URLEncoder.encode(action, "UTF-8")).openConnection();
			// The same timeout bounds both the connect and each read.
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream, then decodes
			// the reply as UTF-8.
			for (int n; (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			return reply.toString("UTF-8");
		} catch (Exception e) {
			AgentLog.i("post " + action + " failed: " + e);
			return "";
		} finally {
			// Disconnect runs on every path, including the early return for a non-200 status.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
