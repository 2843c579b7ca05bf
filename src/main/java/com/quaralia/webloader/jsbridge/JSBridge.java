/*
 * Keeps a name-to-method table that register fills, and serves callJava. callJava looks up the
 * name, parses the parameter and invokes the method, and it answers every failure to the page
 * through the same Callback.
 */
package com.quaralia.webloader.jsbridge;

import android.webkit.WebView;

import com.quaralia.webloader.view.EJSFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages call the static methods of registered IBridge classes by name, with a JSON parameter and
 * the port of their callback; answers are {code, msg, result}, code 1 on success.
 */
public class JSBridge {
	/**
	 * The table is keyed by name alone, so a method registered later under the same name replaces
	 * the earlier one.
	 */
	private static final Map<String, Method> exposedMethods = new HashMap<String, Method>();

	public static void register(Class<? extends IBridge> bridge) {
		// getDeclaredMethods lists only the class's own methods, not inherited ones.
		for (Method method : bridge.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers()) && types.length == 4
					&& types[0] == EJSFragment.class && types[1] == WebView.class && types[2] == JSONObject.class
					&& types[3] == Callback.class)
				exposedMethods.put(method.getName(), method);
		}
	}

	public static void callJava(EJSFragment fragment, WebView webView, String methodName, String param, String port) {
		Callback callback = new Callback(webView, port);
		Method method = exposedMethods.get(methodName);
		if (method == null) {
			callback.apply(getFailJSONObject("未找到方法:" + methodName));
			return;
		}
		try {
			// A null or empty param becomes {}; text that is not a JSON object throws
			// JSONException and gets the format-error answer.
			JSONObject json = param == null || param.length() == 0 ? new JSONObject() : new JSONObject(param);
			// The receiver is null because only static methods are registered. A JSONException
			// thrown inside the called method arrives wrapped in InvocationTargetException, so it
			// gets the generic call-failure answer, not the format error.
			method.invoke(null, fragment, webView, json, callback);
		} catch (JSONException e) {
			callback.apply(getFailJSONObject("参数格式错误"));
		} catch (Exception e) {
			e.printStackTrace();
			callback.apply(getFailJSONObject("调用失败:" + methodName));
		}
	}

	public static JSONObject getSuccessJSONObject() {
		return getSuccessJSONObject(new JSONObject());
	}

	public static JSONObject getSuccessJSONObject(JSONObject result) {
		return answer(1, "", result);
	}

	public static JSONObject getFailJSONObject(String msg) {
		return answer(0, msg, new JSONObject());
	}

	private static JSONObject answer(int code, String msg, JSONObject result) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("code", code);
			answer.put("msg", msg);
			answer.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answer;
	}
}
