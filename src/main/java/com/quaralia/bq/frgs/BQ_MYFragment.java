/*
 * Shows the 我的 web page with the back button hidden and the right-hand bar text in bq_blue. It
 * fills an Intent with the title, the MyUrl address and a loading flag, and turns it into model
 * through WebloaderAction. The base onActivityCreated is called only after model is assigned.
 */
package com.quaralia.bq.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.bq.utils.BQ_PageConfig;
import com.quaralia.frame.R;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BQ_MYFragment extends EJSFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getNbBar().nbBack.setVisibility(View.GONE);
		getNbBar().nbRightText.setTextColor(getResources().getColor(R.color.bq_blue));
		Intent intent = new Intent();
		intent.putExtra("PAGE_TITLE", "我的");
		intent.putExtra("PAGE_URL", BQ_PageConfig.MyUrl);
		intent.putExtra("autoHideLoading", false);
		Class<?> cls = null;
		try {
			// The class is looked up by the activity's local class name; if that throws, cls stays
			// null.
			cls = Class.forName(getActivity().getLocalClassName());
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
		intent.setClass(getActivity(), cls);
		model = WebloaderAction.getEJSModel(intent);
		super.onActivityCreated(savedInstanceState);
	}
}
