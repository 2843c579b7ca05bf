package com.quaralia.frame.core.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search box of a list layout: the typed keyword goes to the screen's
 * ListPageListener.search when the user presses search (or enter).
 */
public class ListSearchBar extends EditText {

	public ListSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (getContext() instanceof ListPageListener) {
					((ListPageListener) getContext()).search(getText().toString().trim());
					return true;
				}
				return false;
			}
		});
	}
}
