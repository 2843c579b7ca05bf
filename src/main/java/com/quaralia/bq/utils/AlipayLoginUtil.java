package com.quaralia.bq.utils;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.view.EJSFragment;

import org.json.JSONObject;

import java.util.Map;

/** Alipay sign-in: the auth result goes back to the page's AlipayLogin callback. */
public class AlipayLoginUtil {
	private final EJSFragment fragment;

	public AlipayLoginUtil(EJSFragment fragment) {
		this.fragment = fragment;
	}

	public void authV2(final String authInfo) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = new AuthTask(fragment.getActivity()).authV2(authInfo, true);
				final Runnable answer = new Runnable() {
					@Override
					public void run() {
						Callback callback = fragment.getEjsCallback().get("AlipayLogin");
						if (callback != null)
							callback.apply(JSBridge.getSuccessJSONObject(new JSONObject(result)));
					}
				};
				// Posted twice, so the page's callback, which the same call registers by a post, is in place first.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						mainHandler.post(answer);
					}
				});
			}
		}).start();
	}
}
