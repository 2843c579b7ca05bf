package com.quaralia.frame.ui.style;

import android.app.Activity;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.NbBar;

/** The app's look of the navigation bar and of the network status view. */
public class FrameStyle {
	public static void setNbBarStyle(NbBar nbBar, Activity activity) {
		nbBar.nbBar.setBackgroundColor(activity.getResources().getColor(R.color.nb_bg));
		nbBar.nbTitle.setTextColor(activity.getResources().getColor(R.color.white));
		nbBar.nbRightText.setTextColor(activity.getResources().getColor(R.color.white));
	}

	public static int getNetStatusImage() {
		return R.drawable.frm_status_net;
	}

	public static String getNetStatusText() {
		return "网络连接失败，请检查网络设置";
	}
}
