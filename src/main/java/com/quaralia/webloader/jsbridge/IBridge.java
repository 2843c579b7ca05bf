package com.quaralia.webloader.jsbridge;

/**
 * A class whose public static methods (EJSFragment, WebView, JSONObject, Callback) pages may call
 * by name, once registered with JSBridge.
 */
public interface IBridge {
}
