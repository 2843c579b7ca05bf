/*
 * Hosts an EJSFragment full screen with the nav bar hidden, builds the fragment's model from the
 * launching intent and places it in frgContent. The fragment's web view, once it exists, is paused
 * and resumed along with the activity.
 */
package com.quaralia.tb.actys;

import android.content.res.Configuration;
import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.webloader.EJSBaseActivity;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.utils.SelectPhotosUtil;

public class Test extends EJSBaseActivity {
	EJSFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().hide();
		setLayout(R.layout.frm_ejs_webloader);
		fragment = new EJSFragment();
		
		fragment.model = WebloaderAction.getEJSModel(this.getActivity().getIntent());
		getFragmentManager().beginTransaction().replace(R.id.frgContent, fragment)
				.commit();
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		if (fragment.wv != null)
			fragment.wv.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		SelectPhotosUtil.onResume();

		if (fragment.wv != null)
			fragment.wv.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back first closes a shown custom view. If the page asked to handle system back, the
		// press goes to its onClickBackEJS function with the argument '1' instead of closing the
		// activity.
		if (fragment.customView != null) {
			fragment.hideCustomView();
		} else if (fragment.model.isListenerSysBack) {
			fragment.wv.loadUrl("javascript:onClickBackEJS('" + 1 + "')");
		} else
			super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换到横向
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 切换到竖向
		}
	}
}
