/*
 * Builds, without a layout file, a centered row of a small spinner followed by a loading text,
 * padded 20 pixels above and below. It holds no state.
 */
package com.quaralia.frame.core.controls;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Footer of a paged list, shown while more pages may follow. */
public class ListFootLoadView extends LinearLayout {
	public ListFootLoadView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
		addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text);
	}
}
