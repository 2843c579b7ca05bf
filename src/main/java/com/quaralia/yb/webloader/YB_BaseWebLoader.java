/*
 * Opens a screen with a drawer layout, a left menu fragment and a fixed bar of three web-page
 * tabs. onCreate places a MOALeftMenuFragment in R.id.id_left_menu. It then builds the tab models,
 * each opening its URL in a new EJSFragment, and hands them to a new YB_TabbarFragment placed in
 * R.id.frgTabbar. displayLeftMenu and hideLeftMenu open and close the left drawer. A static field
 * holds the live instance until that instance is destroyed.
 */
package com.quaralia.yb.webloader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.frgs.MOALeftMenuFragment;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.frgs.YB_TabbarFragment;
import com.quaralia.yb.model.YBTabIconModel;

/**
 * 平台大厅基础控件
 */


public class YB_BaseWebLoader extends Activity {
	
	/**
	 * Cleared in onDestroy only if it still refers to this instance.
	 */
	public static Activity activity;
	
	/**
	 * 左侧菜单控件
	 */
	DrawerLayout mDrawerLayout;
	
	EJSFragment fragment;

	
	YB_TabbarFragment fragmentbar;
	String[] urls;
	String[] titleItems;
	String[] iconItems; 
	String[] iconItemSelecteds;
	
	/**
	 * 显示左侧菜单
	 */
	public void displayLeftMenu(){
		// Needs onCreate to have found the drawer first.
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}
	
	/**
	 * 隐藏左侧菜单
	 */
	public void hideLeftMenu(){
		mDrawerLayout.closeDrawer(Gravity.LEFT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yb_basewebloader);
		
		activity = this;
		
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
		// Only the right-hand drawer is locked here.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
		
		/*
		 * 添加左侧菜单
		 */
		getFragmentManager().beginTransaction().replace(R.id.id_left_menu, new MOALeftMenuFragment()).commit();
		

		fragmentbar = new YB_TabbarFragment();
        // The second tab signs in with the stored user token, which is URI-encoded so characters
        // such as & or = inside it cannot break the query string.
        String myProjectUrl=MOABaseInfo.getDefaultFrameInterfaceURL()+"/frame/loginbymembertoken?userToken="+ Uri.encode(ConfigStore.getValue("MOA_KEY_Token"))+"&uri=http://203.0.113.10:9999/MobileService/jsgcztbmis2/pages/myproject/MyProjectMB_List";


		// Assigned before the commit below takes effect, since the fragment reads tabModels when
		// it creates its view.
		fragmentbar.tabModels = new YBTabIconModel[] { new YBTabIconModel("主页", R.drawable.zb_main_tab_btn,
        R.drawable.zb_main_clicked_tab_btn, new EJSFragment(),
                "http://203.0.113.10:9999/project.dcloud.bidding/html/MemberClient/member_home.html",""),
                new YBTabIconModel("我的项目", R.drawable.tb_myitem_tab_btn,
                        R.drawable.tb_myitem_clicked_tab_btn, new EJSFragment(),myProjectUrl,""),
                new YBTabIconModel("主体信息", R.drawable.tb_maininfo_tab_btn,
                        R.drawable.tb_maininfo_clicked_tab_btn, new EJSFragment(),
                        "http://203.0.113.10:9999/project.dcloud.bidding/html/MemberClient/subjectInfo/subjectInfo.html",""),
        };

		getFragmentManager().beginTransaction().replace(R.id.frgTabbar, fragmentbar).commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the static reference alone if a newer instance has already replaced it.
		if (activity == this)
			activity = null;
	}
}
