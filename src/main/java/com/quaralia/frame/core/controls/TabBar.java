/*
 * Binds tab models to the existing child views of a LinearLayout. build wraps each child in a
 * TabItem, titles it from the model at the same index, wires its click, and then shows every tab
 * unselected. A click selects the tab before the optional listener hears its index.
 */
package com.quaralia.frame.core.controls;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.model.TabItem;
import com.quaralia.frame.core.controls.model.TabModel;

import java.util.ArrayList;

/**
 * The bottom tab bar over the frm_tabitem children of llTabbar: the selected tab shows its
 * selected icon and colour, and each tab can carry a badge.
 */
public class TabBar {

	public interface TabListener {
		void tabbarItemClickListener(int index);
	}

	private final LinearLayout llTabbar;
	private final TabModel[] tabModels;
	private final ArrayList<TabItem> items = new ArrayList<TabItem>();
	private TabListener tabListener;

	public TabBar(LinearLayout llTabbar, TabModel[] tabModels) {
		this.llTabbar = llTabbar;
		this.tabModels = tabModels;
	}

	public void setBackgroundColor(int color) {
		llTabbar.setBackgroundColor(color);
	}

	public void setTabListener(TabListener listener) {
		tabListener = listener;
	}

	public void build() {
		// tabModels needs at least as many entries as llTabbar has children; any extra models are
		// unused.
		for (int i = 0; i < llTabbar.getChildCount(); i++) {
			final int index = i;
			RelativeLayout itemView = (RelativeLayout) llTabbar.getChildAt(i);
			TabItem item = TabItem.from(itemView);
			item.title.setText(tabModels[i].title);
			items.add(item);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
					if (tabListener != null)
						tabListener.tabbarItemClickListener(index);
				}
			});
		}
		// -1 matches no index, so every tab starts with its normal icon and colour.
		selectTab(-1);
	}

	/**
	 * Only touches the items collected by build, so it has no visible effect before build runs.
	 */
	public void selectTab(int index) {
		int normal = llTabbar.getResources().getColor(R.color.tbr_tab_normal_color);
		int selected = llTabbar.getResources().getColor(R.color.tbr_tab_selected_color);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).icon.setImageResource(i == index ? tabModels[i].selectedIcon : tabModels[i].normalIcon);
			items.get(i).title.setTextColor(i == index ? selected : normal);
		}
	}

	public void setTip(int index, String tip) {
		// index must belong to a tab collected by build. TabItem.setTip decides how the text is
		// shown.
		items.get(index).setTip(tip);
	}
}
