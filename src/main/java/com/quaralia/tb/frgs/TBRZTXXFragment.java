/*
 * Tab page showing the subject-information web page: it builds an intent with a fixed page URL and
 * a view title, turns it into the EJS model, and only then runs the superclass setup.
 */
package com.quaralia.tb.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 主体信息
 */
public class TBRZTXXFragment extends EJSFragment{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getNbBar().nbBack.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("PAGE_URL", "http://203.0.113.10:9999/project.dcloud.bidding/html/MemberClient/subjectInfo/subjectInfo.html");
		Class<?> cls = null;
		try {
		 // As in the other tab page, cls stays null if the host activity's local class name cannot
		 // be resolved.
		 cls = Class.forName(getActivity().getLocalClassName());
		} catch (ClassNotFoundException e) {
		 e.printStackTrace();
		}
		intent.setClass(getActivity(), cls);
		// The title goes in the "viewtitle" extra, the same key the EJS base fragments read for
		// the navigation bar title.
		intent.putExtra("viewtitle", "ssss") ;
        model = WebloaderAction.getEJSModel(intent);
        super.onActivityCreated(savedInstanceState);
	}
}
