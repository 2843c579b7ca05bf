/*
 * Base fragment for web-page screens that configures itself from the host activity's intent. The
 * "orientation" extra locks the screen, and "viewtitle" sets the navigation bar title. It also
 * applies the framework navigation bar style and keeps the base content frame found by
 * BaseLayoutUtil's id.
 */
package com.quaralia.tb.frgs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.quaralia.frame.core.app.BaseActivity;
import com.quaralia.frame.core.app.BaseFragment;
import com.quaralia.frame.core.app.BaseLayoutUtil;
import com.quaralia.frame.ui.style.FrameStyle;
import com.widget.progress.ProgressHud;

public class TBREJSBaseFragment extends BaseFragment {
	FrameLayout        baseContent;
	ProgressHud          mProgressHUD ;
	
	public BaseActivity getBaseActivity()
	{
		// Assumes the host is a BaseActivity; any other activity makes this cast throw.
		return (BaseActivity) getActivity();
	}
	
	@Override
	public void initNB() {
		FrameStyle.setNbBarStyle(getNbBar(), getActivity());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// "1" locks portrait, "0" locks landscape, and a missing or empty value also locks
		// portrait. Any other non-empty value leaves the orientation untouched.
		String orientation = getActivity().getIntent().getStringExtra("orientation") ;
		if(!TextUtils.isEmpty(orientation))
		{
			if("1".equals(orientation))
			{
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
			}else if("0".equals(orientation)){
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else
		{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setDefaultTitle();
		baseContent = (FrameLayout) findViewById(BaseLayoutUtil.getBaseContentId());
	}
	
	public void setDefaultTitle()
	{
		String title = getActivity().getIntent().getStringExtra("viewtitle");
		// A null extra keeps the current title, while an empty string still replaces it.
		if(title!=null)
		{
			getNbBar().setNBTitle(title);
		}
	}
	
	public void showNetStatus() {
		showStatus(FrameStyle.getNetStatusImage(), FrameStyle.getNetStatusText());
	}
}
