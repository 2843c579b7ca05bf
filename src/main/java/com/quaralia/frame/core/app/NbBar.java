package com.quaralia.frame.core.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;

/**
 * The navigation bar on top of every screen and fragment: back button, title (or a custom view in
 * its place), a left slot for custom views and a right button as icon or text.
 */
public class NbBar {

	/** The screen or fragment that owns the bar hears its two buttons. */
	public interface NbBarListener {
		void onNBBack();

		void onNBRight();
	}

	public View nbBar;
	public ImageView nbBack;
	public TextView nbTitle;
	public LinearLayout nbCustomTitle;
	public LinearLayout navLeftCustom;
	public ImageView nbRight;
	public TextView nbRightText;

	public NbBar(View bar, final NbBarListener listener) {
		nbBar = bar;
		nbBack = (ImageView) bar.findViewById(R.id.nbBack);
		nbTitle = (TextView) bar.findViewById(R.id.nbTitle);
		nbCustomTitle = (LinearLayout) bar.findViewById(R.id.nbCustomTitle);
		navLeftCustom = (LinearLayout) bar.findViewById(R.id.navLeftCustom);
		nbRight = (ImageView) bar.findViewById(R.id.nbRight);
		nbRightText = (TextView) bar.findViewById(R.id.nbRightText);
		nbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNBBack();
			}
		});
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNBRight();
			}
		};
		nbRight.setOnClickListener(right);
		nbRightText.setOnClickListener(right);
	}

	public void hide() {
		nbBar.setVisibility(View.GONE);
	}

	public void setNBTitle(String title) {
		nbTitle.setText(title);
	}

	/** The view takes the title's place. */
	public void addNBCustomView(View view) {
		nbTitle.setVisibility(View.GONE);
		nbCustomTitle.addView(view);
		nbCustomTitle.setVisibility(View.VISIBLE);
	}
}
