package com.quaralia.frame.core.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;

/**
 * The base layout (frm_base) shared by BaseActivity and BaseFragment: the navigation bar over a
 * content frame that also holds the progress and status views.
 */
public class BaseLayoutUtil {

	public static int getBaseContentId() {
		return R.id.baseContent;
	}

	/** Puts the layout into the content frame in place of the previous one, under the overlays. */
	public static View setContent(FrameLayout baseContent, View previous, int layoutId) {
		if (previous != null)
			baseContent.removeView(previous);
		View content = LayoutInflater.from(baseContent.getContext()).inflate(layoutId, baseContent, false);
		baseContent.addView(content, 0);
		return content;
	}

	public static void setProgressVisible(View root, boolean visible) {
		root.findViewById(R.id.frmProgress).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void showStatus(View root, int image, String text) {
		((ImageView) root.findViewById(R.id.frmStatusImage)).setImageResource(image);
		((TextView) root.findViewById(R.id.frmStatusText)).setText(text);
		root.findViewById(R.id.frmStatus).setVisibility(View.VISIBLE);
	}
}
