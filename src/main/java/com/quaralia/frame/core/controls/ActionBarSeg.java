package com.quaralia.frame.core.controls;

import android.app.Activity;
import android.view.View;

/** The segment control placed in the navigation bar in the title's place. */
public class ActionBarSeg {
	private final SegmentControl segmentControl;

	public ActionBarSeg(Activity activity, SegmentControl.OnSegmentActionListener listener, String[] titles,
			int selectedBackground, int selectedIndex) {
		segmentControl = new SegmentControl(activity, titles, selectedBackground, selectedIndex, listener);
	}

	public View getView() {
		return segmentControl;
	}
}
