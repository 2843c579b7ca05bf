/*
 * Shows the 消息 page at the Software URL with the back button hidden. Unlike its sibling tabs, it
 * sets showLoadProgress to false rather than autoHideLoading. The Intent becomes model before the
 * base onActivityCreated runs.
 */
package com.quaralia.bq.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.bq.utils.BQ_PageConfig;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BQ_SoftwareFragment extends EJSFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getNbBar().nbBack.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("PAGE_TITLE", "消息");
		intent.putExtra("PAGE_URL", BQ_PageConfig.Software);
		intent.putExtra("showLoadProgress", false);
		Class<?> cls = null;
		try {
			cls = Class.forName(getActivity().getLocalClassName());
		} catch(ClassNotFoundException e) {
			// On ClassNotFoundException only the stack trace is printed, and cls remains null.
			e.printStackTrace();
		}
		intent.setClass(getActivity(), cls);
		model = WebloaderAction.getEJSModel(intent);
		super.onActivityCreated(savedInstanceState);
	}
}
