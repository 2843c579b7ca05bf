/*
 * Lists the settings items from SettingsAction in a ListView, each with its title and tip, and a
 * tap runs the item's listener. The screen also gives those items helpers to clear the web cache
 * and cookies. updateCache rebuilds the list so that the shown values stay current.
 */
package com.quaralia.mobileoa.actys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.action.SettingsAction;
import com.quaralia.mobileoa.model.SetItem;

import java.util.List;

/** 设置: SettingsAction's items in their order, each with its tip; a tap runs the item. */
public class MOASettingActivity extends MOABaseActivity {
	/**
	 * Replaced as a whole by updateCache; the adapter reads this field on every call, so it sees
	 * the new list.
	 */
	private List<SetItem> items;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("设置");
		setLayout(R.layout.moa_setting);
		// Built after setLayout and before the adapter, which needs the list for its first count.
		items = new SettingsAction(this).buildSettingItems();
		ListView listView = (ListView) findViewById(R.id.lvSetting);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Views are reused; both texts are set every time, so a recycled row never shows
				// another item's text.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.moa_setting_item, parent, false);
				((TextView) convertView.findViewById(R.id.tvSetTitle)).setText(items.get(position).title);
				((TextView) convertView.findViewById(R.id.tvSetTips)).setText(items.get(position).tips);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item carries its own action, so this screen needs no switch over positions.
				items.get(position).listener.click();
			}
		});
	}

	/** Drops the web pages' cache: their databases and the cached files. */
	public void clearWebViewCache() {
		// deleteDatabase returns false when the file does not exist, so a second clean does no
		// harm.
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		// true also deletes the cached files on disk, not only the memory cache.
		new WebView(this).clearCache(true);
	}

	public static void clearCookies(Activity activity) {
		// Removal runs asynchronously, with no callback.
		CookieManager.getInstance().removeAllCookies(null);
	}

	/** Rebuilds the items, so the cache item shows the size left after a clean. */
	public void updateCache() {
		items = new SettingsAction(this).buildSettingItems();
		// Tells the ListView to redraw from the new list, so the cache item shows its new size.
		adapter.notifyDataSetChanged();
	}
}
