/*
 * Shows the 提醒 message list page with the back button hidden. It passes the title and zqUrl
 * through an Intent to build model, then runs the base onActivityCreated.
 */
package com.quaralia.bq.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BQ_ZhuanQuFragement extends EJSFragment {
	/**
	 * The URL is built once, when the fragment is created, from MOABaseInfo's page root plus the
	 * message list path; since it is public it can be replaced before onActivityCreated.
	 */
	public String zqUrl = MOABaseInfo.getPageUrl() + "/pages/message/message_list.html";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getNbBar().nbBack.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("PAGE_TITLE", "提醒");
		intent.putExtra("PAGE_URL", zqUrl);
		Class<?> cls = null;
		try {
			cls = Class.forName(getActivity().getLocalClassName());
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
		intent.setClass(getActivity(), cls);
		model = WebloaderAction.getEJSModel(intent);
		super.onActivityCreated(savedInstanceState);
	}
}
