package com.tg.zhixinghui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Two stores in SharedPreferences: the ordered list of photo paths of the current capture session
 * (kept as one JSON array, so it survives the activity being recreated while the camera runs), and
 * plain key/value strings.
 */
public class SharedPreferencesUtil {

	private static final String PATHS_FILE = "zxh_photo_paths";
	private static final String PATHS_KEY = "paths";
	private static final String VALUES_FILE = "zxh_values";

	/** Every stored path in the order saved; an empty list when none. The list may be changed. */
	public static List<String> getAllPaths(Context context) {
		List<String> paths = new ArrayList<String>();
		String json = context.getSharedPreferences(PATHS_FILE, Context.MODE_PRIVATE)
				.getString(PATHS_KEY, null);
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					paths.add(array.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return paths;
	}

	/** Appends path to the list. */
	public static void saveOnePath(Context context, String path) {
		List<String> paths = getAllPaths(context);
		paths.add(path);
		savePaths(context, paths);
	}

	/** Removes path (its first occurrence) from the list. */
	public static void deleteOnePath(Context context, String path) {
		List<String> paths = getAllPaths(context);
		paths.remove(path);
		savePaths(context, paths);
	}

	/** Empties the list. */
	public static void deleteAllpaths(Context context) {
		context.getSharedPreferences(PATHS_FILE, Context.MODE_PRIVATE).edit()
				.remove(PATHS_KEY).commit();
	}

	private static void savePaths(Context context, List<String> paths) {
		JSONArray array = new JSONArray();
		for (String p : paths) {
			array.put(p);
		}
		context.getSharedPreferences(PATHS_FILE, Context.MODE_PRIVATE).edit()
				.putString(PATHS_KEY, array.toString()).commit();
	}

	/** The value stored under key, or "" when there is none (callers compare it straight away). */
	public static String getOne(Context context, String key) {
		return context.getSharedPreferences(VALUES_FILE, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveOne(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(VALUES_FILE,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
