/*
 * Stores and reads values in a single SharedPreferences file held in a static field. getInstance
 * must run first, and only its first call counts: a later call with another file name is ignored.
 * Simple types go through the matching typed getter or setter, chosen by the value's runtime class
 * name. Other objects, lists and maps are stored as JSON text through Gson and parsed back into a
 * class the caller supplies. The write methods signal failure by returning false after printing
 * the stack trace, instead of throwing.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Android轻量级数据存储SharedPreferences封装库
 */
public class SPUtils{

	private static SharedPreferences sp;
	private static SPUtils util;

	private SPUtils(Context context, String spName) {
		sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * 初始化SharedPreferences
	 * @param context 上下文
	 * @param spName 表名
	 */
	public static void getInstance(Context context, String spName) {
		// Must run before any other method, since they all use sp directly.
		if(util == null) util = new SPUtils(context, spName);
	}

	/**
	 * 存储基础数据类型键值对
	 *
	 * @param key 键名
	 * @param object 键值
	 */
	public static boolean put(String key, Object object) {
		SharedPreferences.Editor editor = sp.edit();
		boolean bool = false;
		try {
			// The runtime class name picks the typed setter, so an Integer 5 goes to putInt and a
			// custom object goes to the JSON branch. A null object throws inside the try, which
			// leaves bool false.
			switch (object.getClass().getSimpleName()) {
				case "Boolean":
					editor.putBoolean(key, (boolean) object);
					break;
				case "Float":
					editor.putFloat(key, (float) object);
					break;
				case "Integer":
					editor.putInt(key, (int) object);
					break;
				case "Long":
					editor.putLong(key, (long) object);
					break;
				case "String":
					editor.putString(key, (String) object);
					break;
				default:
					Gson gson = new Gson();
					editor.putString(key, gson.toJson(object));
					break;
			}
			bool = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even after a failure; the editor then holds no change, so nothing is written.
		editor.apply();
		return bool;
	}

	/**
	 * 读取基础数据类型或常规类实体数据
	 *
	 * @param key 键名
	 * @param defaultObject 默认值
	 * @return object
	 */
	public static Object get(String key, Object defaultObject) {
		Object object = defaultObject;
		try {
			// The default's runtime class picks the getter, so the default must be non-null and of
			// the stored type. A missing key, or a stored value of another type (a
			// ClassCastException from SharedPreferences), returns the default.
			switch (defaultObject.getClass().getSimpleName()) {
				case "Boolean":
					object = sp.getBoolean(key, (boolean) defaultObject);
					break;
				case "Float":
					object = sp.getFloat(key, (float) defaultObject);
					break;
				case "Integer":
					object = sp.getInt(key, (int) defaultObject);
					break;
				case "Long":
					object = sp.getLong(key, (long) defaultObject);
					break;
				case "String":
					object = sp.getString(key, (String) defaultObject);
					break;
				default:
					Gson gson = new Gson();
					// For objects, the stored text is parsed back into the default's class. A
					// missing or empty entry leaves the default in place.
					String json = sp.getString(key, "");
					if(!json.equals("") && json.length() > 0)
						object = gson.fromJson(json, defaultObject.getClass());
					break;
			}
		} catch (Exception e) {
			object = defaultObject;
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 存储列表数据
	 *
	 * @param key 键名
	 * @param list List对象
	 */
	public static <T> boolean putListData(String key, List<T> list) {
		// The first element alone decides the branch, so every element must share its class. A
		// list mixing Integer and String fails its cast: nothing is stored and false is returned.
		// An empty list takes the JSON branch and stores "[]".
		String type = list.isEmpty() ? "" : list.get(0).getClass().getSimpleName();
		boolean bool = false;
		SharedPreferences.Editor editor = sp.edit();
		JsonArray jsonArray = new JsonArray();
		try {
			switch (type) {
				case "Boolean":
				    for (int i = 0; i < list.size(); i++) {
						jsonArray.add((Boolean) list.get(i));
					}
					break;
				case "Float":
				    for (int i = 0; i < list.size(); i++) {
						jsonArray.add((Float) list.get(i));
					}
					break;
				case "Integer":
				    for (int i = 0; i < list.size(); i++) {
						jsonArray.add((Integer) list.get(i));
					}
					break;
				case "Long":
				    for (int i = 0; i < list.size(); i++) {
						jsonArray.add((Long) list.get(i));
					}
					break;
				case "String":
				    for (int i = 0; i < list.size(); i++) {
						jsonArray.add((String) list.get(i));
					}
					break;
				default:
					Gson gson = new Gson();
					for (int i = 0; i < list.size(); i++) {
						jsonArray.add(gson.toJsonTree(list.get(i)));
					}
					break;
			}
			editor.putString(key, jsonArray.toString());
			bool = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.apply();
		return bool;
	}

	/**
	 * 读取List数据
	 *
	 * @param key 键名
	 * @param classType 读取的数据类型
	 * @return 返回List<T>的各项数据，无数据返回空集合
	 */
	public static <T> List<T> getListData(String key, Class<T> classType) {
		List<T> list = new ArrayList<T>();
		String jsonStr = sp.getString(key, "");
		if(!jsonStr.equals("") && jsonStr.length() > 0) {
			Gson gson = new Gson();
			// Parse errors are not caught here. Text that is not a JSON array throws to the
			// caller, unlike get, which falls back to its default.
			JsonArray array = new JsonParser().parse(jsonStr).getAsJsonArray();
			for (JsonElement element: array) {
				list.add(gson.fromJson(element, classType));
			}
		}
		return list;
	}

	/**
	 * 存储HashMap数据
	 * @param key 键名
	 * @param map Map<K, V>的值
	 */
	public static <K, V> boolean putHashMapData(String key, Map<K, V> map) {
		boolean bool = false;
		SharedPreferences.Editor editor = sp.edit();
		try {
			Gson gson = new Gson();
			// Gson writes the map as a JSON object, so getHashMapData returns its keys as strings.
			editor.putString(key, gson.toJson(map));
			bool = true;
		} catch (Exception e) {
			bool = false;
			e.printStackTrace();
		}
		editor.apply();
		return bool;
	}

	/**
	 * 读取HashMap数据
	 *
	 * @param key 键名
	 * @param classType 读取的数据类型
	 * @return 返回HashMap<String,T>的各项数据，无数据返回空集合
	 */
	public static <V> HashMap<String,V> getHashMapData(String key, Class<V> classType) {
		String jsonStr = sp.getString(key, "");
		HashMap<String,V> map = new HashMap<String, V>();
		// Only a missing or empty entry returns early. Stored text that is not a JSON object makes
		// getAsJsonObject throw.
		if (jsonStr.equals("")) {
			return map;
		}
		Gson gson = new Gson();
		JsonObject obj = new JsonParser().parse(jsonStr).getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
		for (Map.Entry<String, JsonElement> entry : entrySet) {
			map.put(entry.getKey(), gson.fromJson(entry.getValue(), classType));
		}
		Logger.e("SharedPreferencesUtil",obj.toString());
		return map;
	}

	/**
	 * 移除SharedPreferences文件中的对象
	 *
	 * @param key 键名
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 清除所有数据
	 */
	public static void clear() {
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否存在
	 *
	 * @param key 键名
	 */
	public static boolean contains(String key) {
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * @return Map<String,?>对象
	 */
	public static Map<String, ?> getAll() {
		return sp.getAll();
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 */
	private static class SharedPreferencesCompat {
		private static final Method sApplyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				return null;
			}
		}
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			editor.commit();
		}
	}

}
