package com.quaralia.webloader.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

/** The page's callback of one call: apply hands the answer to the page. */
public class Callback {
	private final WebView webView;
	private final String port;

	public Callback(WebView webView, String port) {
		this.webView = webView;
		this.port = port;
	}

	public void apply(JSONObject answer) {
		final String script = "javascript:EJSBridge.onComplete('" + port + "'," + answer + ")";
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}
}
