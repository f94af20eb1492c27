/*
 * Fetches a URL and parses its body as one JSON object. A failed read or parse is logged and gives
 * an empty object, so the caller's own JSONException handling takes it.
 */
package com.quanotra.trex.lite;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
				reader.close();
			} finally {
				connection.disconnect();
			}
			return new JSONObject(body.toString());
		} catch (IOException e) {
			Log.e("JSONParser", "Error reading " + url, e);
		} catch (JSONException e) {
			Log.e("JSONParser", "Error parsing " + body, e);
		}
		return new JSONObject();
	}
}
