/*
 * Drives a tab bar made of RelativeLayout items inside a LinearLayout: it binds clicks, fills in
 * titles and icons, tints the selected item and shows badge counts. After construction the caller
 * sets colors and a listener, then calls create(). create() walks the existing children once and
 * collects each item's icon, title and badge views into itemsList by position. A click recolors
 * the items through changeSelectedIcon and then passes the position to the listener. Every method
 * that indexes itemsList needs create() to have run first.
 */
package com.quaralia.yb.webloader;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.model.TabItem;
import com.quaralia.frame.image.ImageOptions;
import com.quaralia.yb.model.YBTabIconModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 该方法是tabBar的逻辑操作封装，条目被选中时需要重新设置图片和文本的颜色
 * 
 */
public class CustomFrmBar {

	/** 当item被点击的时候，该接口中的抽象方法会被触发 **/
	public interface FrmTabbarListener {
		public void tabbarItemClickListener(int index);
	}

	/**
	 * Its children must exist before create(), and each one is cast to RelativeLayout.
	 */
	private LinearLayout llTabbar;
	/**
	 * Read by position, so it needs at least as many entries as the bar has children.
	 */
	private YBTabIconModel[] tabModels;

	/**** 当选中的时候，需要更改图片和文字的颜色 ***/
	public ArrayList<TabItem> itemsList = new ArrayList<TabItem>();

	private FrmTabbarListener tabbarListener;
	/**
	 * Icon tint and title color for unselected items.
	 */
	private int normalColor = Color.LTGRAY;
	/**
	 * Icon tint for the selected item.
	 */
	private int selectedColor = 0;
	/**
	 * Title color of the selected item, which the third constructor can override.
	 */
	private int textColor = Color.GRAY;

	ImageLoader imageLoader;

	/**
	 * 构造方法
	 */
	public CustomFrmBar(Activity activity, YBTabIconModel[] tabModels) {
		this.tabModels = tabModels;
		// Looks up R.id.llTabbar in the activity's current layout, so setContentView must already
		// have run.
		llTabbar = (LinearLayout)activity.findViewById(R.id.llTabbar);
	}

	public CustomFrmBar(View tabview, YBTabIconModel[] tabModels) {

		this.tabModels = tabModels;
		// The view must be a LinearLayout or the cast throws.
		llTabbar = (LinearLayout) tabview;
	}

	public CustomFrmBar(View tabview, YBTabIconModel[] tabModels, int textcolor) {

		this.tabModels = tabModels;
		llTabbar = (LinearLayout) tabview;
		this.textColor = textcolor;
	}




	/**
	 * 该方法将被选中的条目设置颜色
	 * 
	 * @param index
	 */
	public void changeSelectedIcon(int index) {

		// Resets every item to the normal colors first, which needs create() to have filled
		// itemsList for each child.
		for(int i=0;i<llTabbar.getChildCount();i++)
		{
			TabItem item = itemsList.get(i);
			item.icon.setColorFilter(normalColor);
			item.title.setTextColor(normalColor);

		}

		// Only an upper bound is checked, so an index past the end leaves every item in the normal
		// colors.
		if(index <itemsList.size() )
		{
			TabItem item = itemsList.get(index);
			item.icon.setColorFilter(selectedColor);
			item.title.setTextColor(textColor);
		}

		return;
	}

	/**
	 * 为每个条目绑定点击事件、图标和标题，并加入条目集合
	 */
	public void create() {

		/** 循环创建条目 **/
		imageLoader = ImageLoader.getInstance();

		for (int x = 0; x < llTabbar.getChildCount(); x++) {
			// Copied to a final local so each listener keeps its own position.
			final int index =x;
			RelativeLayout itemView = (RelativeLayout) llTabbar.getChildAt(x);
			itemView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {

					tabbarItemClick(index);

				}
			});
			TabItem item = new TabItem();
			// Sorts the item's direct children by type: an ImageView is the icon, a TextView is
			// the title, and a nested RelativeLayout holds the badge as its first child. A later
			// child of the same type overwrites an earlier one.
			for (int j = 0; j < itemView.getChildCount(); j++) {
				View child = itemView.getChildAt(j);
				if (child instanceof ImageView) {
					item.icon = (ImageView) child;
					item.icon.setColorFilter(normalColor);
				} else if (child instanceof TextView) {
					item.title = (TextView) child;
					item.title.setTextColor(normalColor);
				} else if (child instanceof RelativeLayout) {

					item.tip = (TextView)((RelativeLayout)child).getChildAt(0);
				}
			}

			// Matched by position, so child x shows the title and icon of tabModels[x].
			YBTabIconModel model = tabModels[x];
			item.title.setText(model.title);
            // Only an exact empty string uses the local drawable; any other value is passed to the
            // image loader as the source.
            if("".equals(model.imgeurl)){
			    item.icon.setImageResource(model.normalIcon);
            }else {
                imageLoader.displayImage(model.imgeurl, item.icon, ImageOptions.createOptions(0));
            }
			itemsList.add(item);
		}
		return;
	}

	public void setItemTipsValue(int index ,String strMsgTip){
		/** 接收到消息的时候，判定发送的消息是否是空，如果不是空的话就显示 **/
		if (strMsgTip != null && strMsgTip.trim().length() != 0 && !"0".equals(strMsgTip.trim())) {
			// Trimmed lengths above two are capped, so "150" becomes "99" while "42" is shown as
			// given; null, blank or "0" hides the badge.
			if (strMsgTip.trim().length() > 2) {
				strMsgTip = "99";
			}
			// index must already exist in itemsList.
			itemsList.get(index).tip.setVisibility(View.VISIBLE);
			itemsList.get(index).tip.setText(strMsgTip);
		} else {
			itemsList.get(index).tip.setVisibility(View.GONE);
		}
	}

	/** 更改正常的条目的颜色 **/
	public void setNormalColor(int color) {
		normalColor = color;
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
	}

	public void setTabbarListener(FrmTabbarListener listener) {
		tabbarListener = listener;
	}

	/**
	 * Tabbar的条目被点击的时候，触发的方法。
	 * 
	 * @param index
	 */
	public void tabbarItemClick(int index) {

		// Recolors first, so the new selection is already drawn when the listener runs.
		changeSelectedIcon(index); // 1.选中条目换色

		if (tabbarListener != null) { // 2.通知监听者
			tabbarListener.tabbarItemClickListener(index);

		}
	}

}
