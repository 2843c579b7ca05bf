/*
 * Shows the About screen with the app name from the layout and the installed version.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.utils.SessionInitializer;

/** 关于: the app's name and version. */
public class MOAAboutActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("关于");
		// The layout must be set before findViewById can find tvAboutVersion; an unknown version
		// shows as just "V".
		setLayout(R.layout.moa_about);
		((TextView) findViewById(R.id.tvAboutVersion)).setText("V" + SessionInitializer.getVersionName(this));
	}
}
