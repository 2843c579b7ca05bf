/*
 * Builds one TextView segment per title in a row. select recolours every segment, and a tap calls
 * select before the listener hears the index.
 */
package com.quaralia.frame.core.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments of which one is selected; the listener hears the first selection and each
 * tapped one.
 */
public class SegmentControl extends LinearLayout {

	public interface OnSegmentActionListener {
		void segAction(int id);
	}

	/**
	 * Background resource of the selected segment; the other segments get none.
	 */
	private final int selectedBackground;

	public SegmentControl(Context context, String[] titles, int selectedBackground, int selectedIndex,
			final OnSegmentActionListener listener) {
		super(context);
		this.selectedBackground = selectedBackground;
		for (int i = 0; i < titles.length; i++) {
			final int index = i;
			TextView segment = new TextView(context);
			segment.setText(titles[i]);
			segment.setGravity(Gravity.CENTER);
			segment.setPadding(16, 8, 16, 8);
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					listener.segAction(index);
				}
			});
			addView(segment);
		}
		// The listener hears the initial index already during construction, before the control is
		// added anywhere.
		select(selectedIndex);
		listener.segAction(selectedIndex);
	}

	public void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView segment = (TextView) getChildAt(i);
			// The selected segment gets the background and black text, the others no background
			// and white text. An index outside the range leaves every segment unselected.
			segment.setBackgroundResource(i == index ? selectedBackground : 0);
			segment.setTextColor(i == index ? Color.BLACK : Color.WHITE);
		}
	}
}
