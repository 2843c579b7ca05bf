/*
 * Hosts a tab bar and swaps the content area between one fragment per tab. onCreateView inflates
 * one item view per entry of tabModels and wraps them in a CustomFrmBar that reports clicks back
 * here. It then shows the tab stored in index. Each tab's fragment is added to R.id.frgContent
 * with its position as its tag, so switching tabs shows one fragment and hides the others instead
 * of recreating them. The selected index survives recreation through the saved instance state, and
 * tabModels has to be replaced before the view is created for the change to take effect.
 */
package com.quaralia.yb.frgs;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.bq.frgs.BQ_BusinessPartnerFragment;
import com.quaralia.bq.frgs.BQ_MYFragment;
import com.quaralia.bq.frgs.BQ_SoftwareFragment;
import com.quaralia.bq.frgs.BQ_TendersElectronicFragment;
import com.quaralia.frame.R;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.model.YBTabIconModel;
import com.quaralia.yb.webloader.CustomFrmBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YB_TabbarFragment extends Fragment implements
		CustomFrmBar.FrmTabbarListener {

	/**
	 * Set to this instance in onCreateView.
	 */
	public YB_TabbarFragment mainTabbarFragment;
	CustomFrmBar tabbar;

	/**
	 * Position of the selected tab, which is also the tag of its fragment: tab 2 is tagged "2".
	 */
	public int index = 0;

	// 数据成员
	public YBTabIconModel[] tabModels = new YBTabIconModel[] {
			new YBTabIconModel("友商",R.drawable.img_tab_youshang_btn,R.drawable.img_tab_youshang_btn_clicked,new BQ_BusinessPartnerFragment(),"",""),
			new YBTabIconModel("标讯",R.drawable.img_tab_biaoxun_btn,R.drawable.img_tab_biaoxun_btn_clicked,new BQ_TendersElectronicFragment(),"",""),
			new YBTabIconModel("消息",R.drawable.img_xx_icon_normal,R.drawable.img_xx_icon_clicked,new BQ_SoftwareFragment(),"",""),
			new YBTabIconModel("我的",R.drawable.img_tab_wode_btn,R.drawable.img_tab_wode_btn_clicked,new BQ_MYFragment(),"",""),
					
	};

	 ImageLoader imageLoader;

	// 构造方法
	public YB_TabbarFragment() {

	}

	// 方法成员
	public void changeTips(int index, String msgCount) {
		// Needs onCreateView to have run first, since tabbar is only created there; index is a
		// position in tabModels.
		tabbar.setItemTipsValue(index, msgCount);
	}

	/**
	 * Shows the content for the index field, then highlights tab_index in the bar; onCreateView
	 * passes index for both.
	 */
	private void setDefaultIndex(int tab_index) {
		setItem();
		tabbar.changeSelectedIcon(tab_index);
	}


	@TargetApi(17)
	private void setItem() {
		Fragment frg = tabModels[index].fragment;
		Fragment frgTmp = getFragmentManager().findFragmentByTag("" +index );
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// A restored fragment found under this tag is a different object from the one in
		// tabModels, because the array is rebuilt with new fragments whenever this class is
		// created; the restored one is removed and the model's own fragment is added in its place.
		if (frgTmp != frg) {
			// 恢复的页面没有自己的model，换成本条目的页面
			if (frgTmp != null)
				ft.remove(frgTmp);
			// Page settings come from the tab's url; the cast below throws for fragments that are
			// not EJSFragment, and the empty catch lets those be added without a model.
			EJSModel model =new EJSModel();
			model.pageUrl = tabModels[index].url;
			model.hrefEnable = true;
			model.showBackButton=false;

			// 非EJSFragment的页面不需要设置model
			try{
				((EJSFragment) frg).model =model;
			}catch (Exception e)
			{

			}
			// Tagged with its position so later calls can find it by index.
			ft.add(R.id.frgContent, frg, "" + index);

		} else {
			// The same instance is already added, so it only needs to become visible again.
			ft.show(frgTmp);
		}
		// Hides every other tab's fragment found by tag; tabs never opened have no tagged fragment
		// and are skipped.
		for (int i = 0; i < tabModels.length; i++) {
			if (i != index) {
				Fragment frgTmp2 = getFragmentManager().findFragmentByTag("" + i);
				if (frgTmp2 != null) {
					ft.hide(frgTmp2);
				}
			}
		}

		// The commit runs asynchronously, so the switch appears once the fragment manager executes
		// it.
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainTabbarFragment = this;
		View v = inflater.inflate(R.layout.frm_maintabbarlayout, null);

		// A weight of 1 gives each tab item an equal share of the bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1);

		LinearLayout llTabbar = (LinearLayout) v.findViewById(R.id.llTabbar);
		// One item view per tab model, because CustomFrmBar.create walks these children by
		// position and reads tabModels at the same index.
		for (int i = 0; i < tabModels.length; i++) {
			llTabbar.addView(inflater.inflate(R.layout.frm_tabitem, null),
					layoutParams);
		}
		tabbar = new CustomFrmBar(llTabbar, tabModels);
		// Colors are set before create(), which applies normalColor to each item as it binds it.
		tabbar.setNormalColor(getResources().getColor(R.color.tbr_tab_normal_color));
		tabbar.setSelectedColor(getResources().getColor(R.color.tbr_tab_selected_color));
		tabbar.setTabbarListener(this);
		tabbar.create();

		// 恢复保存的选中条目
		if (savedInstanceState != null) {
			// Restores the tab chosen before recreation, falling back to 0.
			index = savedInstanceState.getInt("index", 0);
		}

		setDefaultIndex(index);


		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreateView under the same key.
		outState.putInt("index", index);

	}

	// 接口回调
	@Override
	public void tabbarItemClickListener(int index) {

		// CustomFrmBar has already recolored the item, so only the content needs switching.
		this.index = index;
		setItem();

	}
}
