package com.quaralia.bq.task;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.view.EJSFragment;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the page's refushlocation callback with the device's position, or an error without one. */
public class YB_LocationListener implements BDLocationListener {
	private final EJSFragment fragment;

	public YB_LocationListener(EJSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		// Posted, so the page's callback registered by the same call is in place first.
		fragment.wv.post(new Runnable() {
			@Override
			public void run() {
				Callback callback = fragment.getEjsCallback().get("refushlocation");
				if (callback == null)
					return;
				int type = location.getLocType();
				if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
					callback.apply(JSBridge.getFailJSONObject("定位失败:" + type));
					return;
				}
				JSONObject position = new JSONObject();
				try {
					position.put("latitude", location.getLatitude());
					position.put("longitude", location.getLongitude());
					position.put("address", location.getAddrStr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.apply(JSBridge.getSuccessJSONObject(position));
			}
		});
	}
}
