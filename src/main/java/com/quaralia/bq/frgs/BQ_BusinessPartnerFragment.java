/*
 * Shows the 友商 web page as a screen with no back button. onActivityCreated packs the title, the
 * BusinessPartner URL and a loading flag into an Intent and turns it into model with
 * WebloaderAction. The base onActivityCreated is called last, after model is set.
 */
package com.quaralia.bq.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.bq.utils.BQ_PageConfig;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BQ_BusinessPartnerFragment extends EJSFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getNbBar().nbBack.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("PAGE_TITLE", "友商");
		intent.putExtra("PAGE_URL", BQ_PageConfig.BusinessPartner);
		intent.putExtra("autoHideLoading", false);
		Class<?> cls = null;
		try {
			cls = Class.forName(getActivity().getLocalClassName());
		} catch(ClassNotFoundException e) {
			// If the class lookup throws, the trace is printed and cls stays null when it is
			// passed to setClass.
			e.printStackTrace();
		}
		intent.setClass(getActivity(), cls);
		model = WebloaderAction.getEJSModel(intent);
		super.onActivityCreated(savedInstanceState);
	}
}
