package com.galrivio.softphone.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing for JSON kept in preferences or taken from server replies.
 */
public class JSONUtil {

	private static final Gson gson = new Gson();

	/**
	 * Parses json into the type of the token (an anonymous subclass keeps a generic type such as
	 * List&lt;AdsCount&gt;). Returns null for null, empty or unparsable text, so callers only
	 * check for null.
	 */
	public static <T> T fromJson(String json, TypeToken<T> type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, type.getType());
		} catch (JsonParseException e) {
			Log.e("JSONUtil", "cannot parse " + json, e);
			return null;
		}
	}
}
