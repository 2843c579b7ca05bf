package com.quaralia.bq.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells a listener when the soft keyboard opens or closes, from the window's visible height. */
public class KeyboardUtil {

	public interface OnSoftKeyboardChangeListener {
		void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible);
	}

	public static ViewTreeObserver.OnGlobalLayoutListener observeSoftKeyboard(Activity activity,
			final OnSoftKeyboardChangeListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			private int previousHeight = -1;

			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				decorView.getWindowVisibleDisplayFrame(visible);
				int keyboardHeight = decorView.getHeight() - visible.bottom;
				if (keyboardHeight != previousHeight) {
					previousHeight = keyboardHeight;
					// Less than a fifth of the screen is a system bar, not a keyboard.
					listener.onSoftKeyBoardChange(keyboardHeight, keyboardHeight > decorView.getHeight() / 5);
				}
			}
		};
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		return layoutListener;
	}

	public static void removeSoftKeyboardObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (activity != null && listener != null)
			activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}
}
