/*
 * Hosts an EJSFragment in the frgContent container, building its model from the host activity's
 * intent. Back presses from the navigation bar and resume events are then routed to that child web
 * fragment.
 */
package com.quaralia.tb.frgs;

import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.utils.SelectPhotosUtil;

/**
 * EJS基类
 */
public class TBRBaseWebLoader extends TBREJSBaseFragment {
	EJSFragment fragment ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.frm_ejs_webloader);
		fragment = new EJSFragment();
		// The model is assigned before the transaction is committed, so the child already has it
		// when it starts.
		fragment.model = WebloaderAction.getEJSModel(getActivity().getIntent());
		FragmentTransaction fragmentTransaction = getFragmentManager()
				  								.beginTransaction();
		fragmentTransaction.replace(R.id.frgContent,fragment).commit();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		}
	}
	
	@Override
	public void onNBBack()
	{
		// Back press order: first close a full-screen custom view, then let the page handle back
		// through onClickBackEJS('1') if it listens for the system back, and otherwise fall back
		// to the default behaviour.
		if(fragment.customView !=null)
		{
			fragment.hideCustomView();
		}else if (fragment.model.isListenerSysBack) {
			fragment.wv.loadUrl("javascript:onClickBackEJS('1')");
		}else {
			super.onNBBack();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SelectPhotosUtil.onResume();
		// The child's web view can still be null if the child has not built it yet.
		if(fragment.wv!=null)
		{
			fragment.wv.onResume();
		}
	}
}
