/*
 * Turns parallel title and icon arrays into a grid inside a focusable, full-width popup tied to an
 * anchor view. The constructor builds everything, setPosition and setNumColumns adjust it, and
 * show drops it below the anchor. A tap closes the popup before the listener hears the tapped
 * index.
 */
package com.quaralia.frame.core.controls;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.AdapterView;

import com.quaralia.frame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A popup grid of icons with titles under the anchor; a tap tells the listener and closes it. */
public class IconPopupWindow {
	private final Activity activity;
	private final View anchor;
	private final PopupWindow popupWindow;
	private final GridView gridView;
	/**
	 * Stays zero until setPosition is called, so by default the popup aligns to the anchor's
	 * start.
	 */
	private int position;

	public IconPopupWindow(Activity activity, View anchor, String[] titles, int[] icons,
			final OnIconClickListener listener) {
		this.activity = activity;
		this.anchor = anchor;
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// icons must have at least as many entries as titles. Each index pairs one icon and one
		// title into an item keyed for the SimpleAdapter below.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", icons[i]);
			item.put("title", titles[i]);
			data.add(item);
		}
		gridView = new GridView(activity);
		// One column per title puts every item in a single row. setNumColumns can wrap them
		// instead: six titles with three columns give two rows.
		gridView.setNumColumns(titles.length);
		gridView.setBackgroundColor(activity.getResources().getColor(R.color.white));
		gridView.setAdapter(new SimpleAdapter(activity, data, R.layout.frm_popup_icon_item,
				new String[]{"icon", "title"}, new int[]{R.id.ivPopupIcon, R.id.tvPopupTitle}));
		popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable lets a tap outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				popupWindow.dismiss();
				listener.iconClick(index);
			}
		});
	}

	/** Where the popup drops from the anchor: 2 = its right edge, otherwise its left edge. */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setNumColumns(int columns) {
		gridView.setNumColumns(columns);
	}

	public void show() {
		popupWindow.showAsDropDown(anchor, 0, 0, position == 2 ? Gravity.END : Gravity.START);
	}
}
