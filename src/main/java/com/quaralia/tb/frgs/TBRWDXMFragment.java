/*
 * Tab page that opens the "my project" list in the embedded web view. It signs in by appending the
 * stored member token to the frame login URL and passing the target page as the uri parameter.
 */
package com.quaralia.tb.frgs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 我的项目
 */
public class TBRWDXMFragment extends EJSFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The back button is hidden because this page is a root tab.
		getNbBar().nbBack.setVisibility(View.GONE);
		Intent intent = new Intent();
		// Only the token is URL-encoded; the uri value is appended as plain text.
		intent.putExtra("PAGE_URL", MOABaseInfo.getDefaultFrameInterfaceURL()+"/frame/loginbymembertoken?userToken="+Uri.encode(ConfigStore.getValue("MOA_KEY_Token"))+"&uri=http://203.0.113.10:9999/MobileService/biddingmis/pages/myproject/MyProjectMB_List");
		Class<?> cls = null;
		try {
		 // The intent targets the host activity's class looked up from getLocalClassName; if the
		 // lookup fails, cls stays null.
		 cls = Class.forName(getActivity().getLocalClassName());
		} catch (ClassNotFoundException e) {
		 e.printStackTrace();
		}
		intent.putExtra("hrefEnable", true) ;
		intent.setClass(getActivity(), cls);
        // The model is set before super runs, so the superclass setup already sees this page's URL
        // and flags.
        model = WebloaderAction.getEJSModel(intent);
        super.onActivityCreated(savedInstanceState);
	}
}
