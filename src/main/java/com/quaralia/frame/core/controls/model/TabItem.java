package com.quaralia.frame.core.controls.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one tab item (layout frm_tabitem): its icon, its title and the badge, the first
 * child of the item's inner RelativeLayout.
 */
public class TabItem {
	public ImageView icon;
	public TextView title;
	public TextView tip;

	public static TabItem from(RelativeLayout itemView) {
		TabItem item = new TabItem();
		for (int j = 0; j < itemView.getChildCount(); j++) {
			View child = itemView.getChildAt(j);
			if (child instanceof ImageView)
				item.icon = (ImageView) child;
			else if (child instanceof TextView)
				item.title = (TextView) child;
			else if (child instanceof RelativeLayout)
				item.tip = (TextView) ((RelativeLayout) child).getChildAt(0);
		}
		return item;
	}

	/** An empty or "0" tip hides the badge; more than two digits show as 99. */
	public void setTip(String tipText) {
		if (tipText != null && tipText.trim().length() != 0 && !"0".equals(tipText.trim())) {
			tip.setText(tipText.trim().length() > 2 ? "99" : tipText);
			tip.setVisibility(View.VISIBLE);
		} else {
			tip.setVisibility(View.GONE);
		}
	}
}
