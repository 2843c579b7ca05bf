/*
 * Turns a Gson JsonArray of wrapped objects into a typed list.
 */
package com.quaralia.frame.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class JsonUtil {
	/** Items of the array look like {key: {...fields}}. */
	public static <T> ArrayList<T> toList(JsonArray array, Class<T> clazz, String key) {
		Gson gson = new Gson();
		ArrayList<T> list = new ArrayList<T>();
		for (JsonElement item : array) {
			// Each item must be an object; when it lacks key, Gson returns null for it and the
			// list holds null there. The order of the array is kept.
			list.add(gson.fromJson(item.getAsJsonObject().get(key), clazz));
		}
		return list;
	}
}
