/*
 * Main screen with a bottom tab bar of three tabs, each bound to a fragment in the static
 * tabModels array. onCreateView inflates one item view per tab, builds the TabBar, restores the
 * selected index and shows that tab; later taps arrive through tabbarItemClickListener. Each tab
 * fragment is added once, tagged with its class name, and afterwards only shown or hidden, so it
 * keeps its state while another tab is visible.
 */
package com.quaralia.tb.frgs;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.TabBar;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.mobileoa.frgs.FrmMainAppFragment;

/**
 * 选项卡控制器
 */
public class TBRMainTabbarFragment extends Fragment implements TabBar.TabListener {
	/**
	 * Static handle to the live instance, set in onCreateView and cleared in onDestroy only if it
	 * still points at that instance.
	 */
	public static TBRMainTabbarFragment mainTabbarFragment;
	/**
	 * The array order defines the tab indices 0 to 2. The fragments are created once when the
	 * class loads and are shared by every instance of this controller.
	 */
	public static TabModel[]        tabModels   = new TabModel[] { new TabModel("主页", R.drawable.tb_home_normal, R.drawable.tb_home_select, new FrmMainAppFragment()), 
		new TabModel("我的项目", R.drawable.tb_myitem_tab_btn, R.drawable.tb_myitem_clicked_tab_btn, new TBRWDXMFragment()), 
		new TabModel("主体信息", R.drawable.tb_maininfo_tab_btn, R.drawable.tb_maininfo_clicked_tab_btn, new TBRZTXXFragment()) 
		};
	/**
	 * Static, so the last selected tab is still known on recreation even when no saved state is
	 * passed in.
	 */
	public static int        index       = 0;
	
	TabBar tabbar;

	private void setDefaultIndex(int defaultIndex)
	{
		// setItem shows the fragment for the static index, not for defaultIndex, so the two agree
		// only because the caller passes index.
		setItem() ;
		tabbar.selectTab(defaultIndex);
	}
	
	/**
	 * 设置显示View位置
	 */
	private void setItem()
	{
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		Fragment fragment = tabModels[index].fragment;
		// After a recreation the fragment manager may already hold a restored fragment under this
		// tag; it is shown instead of adding the static instance again.
		Fragment tabFragment = getFragmentManager().findFragmentByTag(fragment.getClass().getName());
		if(null == tabFragment)
		{
			transaction.add(R.id.frgContent, fragment, fragment.getClass().getName());
		}else {
			transaction.show(tabFragment);
		}
		// Hides every other tab fragment that has already been added; tabs never opened have no
		// fragment to find and are skipped.
		for(int i = 0; i < tabModels.length; i++){
			if(i == index){
				continue;
			}else{
				tabFragment = getFragmentManager().findFragmentByTag(tabModels[i].fragment.getClass().getName());
				if(null != tabFragment ){
					transaction.hide(tabFragment);
				}
			}
		}
		transaction.commit();
	}

	/**
	 * 改变tips标签
	 */
	public void changeTips(int index, String tips) {
		tabbar.setTip(index, tips);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainTabbarFragment = this;
		View sView = inflater.inflate(R.layout.frm_maintabbarlayout, null);

		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		LinearLayout llTabbar = (LinearLayout) sView.findViewById(R.id.llTabbar);

		// Adds one item view per model with weight 1, so the views share space evenly and llTabbar
		// has a child for each model before the TabBar is built.
		for(int i = 0; i < tabModels.length; i++)
		{
			@SuppressWarnings("static-access")
			View tabbaritem = inflater.inflate(R.layout.frm_tabitem, null);
			llTabbar.addView(tabbaritem, params);
		}

		tabbar = new TabBar(llTabbar, tabModels);
		tabbar.setBackgroundColor(getResources().getColor(R.color.tab_bg));
		tabbar.setTabListener(this);
		tabbar.build();

		// A saved index overrides the static one, defaulting to 0 when the key is absent.
		if(savedInstanceState != null)
		{
			index = savedInstanceState.getInt("index", 0);
		}
		setDefaultIndex(index);
		return sView;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mainTabbarFragment == this)
			mainTabbarFragment = null;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("index", index);
	}
	
	@Override
	public void tabbarItemClickListener(int index) {
		// Writes the static index field, which onSaveInstanceState later stores.
		this.index = index;
		setItem();
	}
}
