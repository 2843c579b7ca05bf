/*
 * Hosts a WebView that shows the page described by model, exposes JsInterface to the page under
 * the name EJSBridge, and keeps named callbacks. Setup happens in onActivityCreated, after which
 * showPage applies the navigation-bar settings and loads the URL. The web clients switch the
 * progress bar and the loading dialog, and move a full-screen video view in and out of
 * flCustomView.
 */
package com.quaralia.webloader.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.BaseFragment;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.model.EJSModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page (model.pageUrl) shown the way its model says, with the native bridge: the page calls
 * EJSBridge.call(method, jsonParam, port) and gets its answer on EJSBridge.onComplete(port, answer).
 * Callbacks kept by name (setEjsCallback) answer the page later, e.g. after a payment.
 */
public class EJSFragment extends BaseFragment {
	/**
	 * This must be set before onActivityCreated. If it is null then, no page loads and each model
	 * check in the clients takes its fallback.
	 */
	public EJSModel model;
	public WebView wv;
	/** The page's full-screen view (a video), while it is shown. */
	public View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private ProgressBar pbWeb;
	private final Map<String, Callback> ejsCallbacks = new HashMap<String, Callback>();

	/** The object the page sees as window.EJSBridge. */
	public class JsInterface {
		@JavascriptInterface
		public void call(String method, String param, String port) {
			JSBridge.callJava(EJSFragment.this, wv, method, param, port);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.frm_ejs_fragment);
		wv = (WebView) findViewById(R.id.wv);
		pbWeb = (ProgressBar) findViewById(R.id.pbWeb);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		// The name EJSBridge must match both what the page script calls and what Callback's
		// onComplete script targets.
		wv.addJavascriptInterface(new JsInterface(), "EJSBridge");
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pbWeb.setVisibility(model != null && model.showLoadProgress ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pbWeb.setVisibility(View.GONE);
				// This pairs with showLoading in showPage; without autoHideLoading, the loading
				// dialog stays until something else hides it.
				if (model != null && model.autoHideLoading)
					hideLoading();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the link in place. Otherwise each link
				// opens a new BaseWebLoader that is given only PAGE_URL, and this page stays where
				// it was.
				if (model == null || model.hrefEnable)
					return false;
				Intent intent = new Intent(getActivity(), BaseWebLoader.class);
				intent.putExtra("PAGE_URL", url);
				startActivity(intent);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pbWeb.setProgress(newProgress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				customView = view;
				customViewCallback = callback;
				((FrameLayout) findViewById(R.id.flCustomView)).addView(view, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				wv.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}
		});
		if (model != null)
			showPage();
	}

	private void showPage() {
		if (!model.showNavigation)
			getNbBar().hide();
		if (!model.showBackButton)
			getNbBar().nbBack.setVisibility(View.GONE);
		if (model.pageTitle != null)
			getNbBar().setNBTitle(model.pageTitle);
		// The bar settings apply even when there is no URL, but showLoading is skipped then, so no
		// dialog waits for a page that never loads.
		if (TextUtils.isEmpty(model.pageUrl))
			return;
		if (model.autoHideLoading)
			showLoading();
		wv.loadUrl(model.pageUrl);
	}

	public void hideCustomView() {
		// Returns at once when no custom view is shown, so a second call does nothing.
		if (customView == null)
			return;
		((FrameLayout) findViewById(R.id.flCustomView)).removeView(customView);
		customView = null;
		wv.setVisibility(View.VISIBLE);
		customViewCallback.onCustomViewHidden();
	}

	public Map<String, Callback> getEjsCallback() {
		return ejsCallbacks;
	}

	public void setEjsCallback(Callback callback, String name) {
		// A second callback stored under the same name replaces the first.
		ejsCallbacks.put(name, callback);
	}
}
