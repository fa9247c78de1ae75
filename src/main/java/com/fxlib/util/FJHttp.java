/*
 * Turns a map into a UTF-8 form body, sends it to a URL with the given method, and returns the
 * answer's body as UTF-8 text.
 */
package com.fxlib.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FJHttp {
	/** Sends params form-encoded with the given method and returns the answer's body. */
	public static String request(String url, HashMap<String, String> params, String method) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The & goes only between entries, so {a=1, b=x y} gives a=1&b=x+y, and an empty map
			// sends an empty body.
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.toUpperCase());
		// getOutputStream throws unless output was enabled first.
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
		// A status of 400 or more makes getInputStream throw, so error answers reach the caller as
		// an exception rather than as a body.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
