/*
 * Reads one JSON asset when constructed and answers dotted-key lookups on it. parent walks every
 * part but the last, and last picks the final name, and each lookup combines the two.
 */
package com.fxlib.util.android;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

/** A JSON file from the app's assets; a key walks nested objects by its dots. */
public class FAJson {
	/**
	 * Stays an empty object if the asset can't be read or parsed, so lookups then give empty or
	 * null instead of failing.
	 */
	private JSONObject json = new JSONObject();

	public FAJson(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			Log.e("FAJson", path, e);
		}
	}

	/** The object that holds the key's last part, or null */
	private JSONObject parent(String key) {
		String[] parts = key.split("\\.");
		JSONObject o = json;
		// For a.b.c it steps into a, then b. A missing or non-object step ends in null, and a key
		// with no dot returns the root.
		for (int i = 0; o != null && i < parts.length - 1; i++) {
			o = o.optJSONObject(parts[i]);
		}
		return o;
	}

	private static String last(String key) {
		return key.substring(key.lastIndexOf('.') + 1);
	}

	public String optString(String key) {
		JSONObject o = parent(key);
		// A missing parent gives "", the same as optString gives for a missing key.
		return o == null ? "" : o.optString(last(key));
	}

	public JSONObject optJSONObject(String key) {
		JSONObject o = parent(key);
		return o == null ? null : o.optJSONObject(last(key));
	}
}
