/*
 * Gives every screen the shared frm_base layout. onCreate inflates it, wraps its bar in an NbBar
 * that reports taps back to this activity, and styles the bar. Subclasses call setLayout after
 * super.onCreate to fill the content frame. The loading dialog, the progress overlay and the
 * status view are then toggled on that same frame.
 */
package com.quaralia.frame.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.ui.style.FrameStyle;
import com.widget.progress.ProgressHud;

/**
 * Every screen's base: the navigation bar (titled by the "viewtitle" extra), setLayout for the
 * content, the loading dialog, the progress bar and the status view.
 */
public class BaseActivity extends Activity implements NbBar.NbBarListener {
	private NbBar nbBar;
	private FrameLayout baseContent;
	private View contentView;
	private ProgressHud loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_base);
		nbBar = new NbBar(findViewById(R.id.nbBar), this);
		// Both the bar and this frame are set here before initNB runs, and before any setLayout
		// call, because both of those read them.
		baseContent = (FrameLayout) findViewById(BaseLayoutUtil.getBaseContentId());
		initNB();
		// A missing extra leaves the title as initNB left it.
		String title = getIntent().getStringExtra("viewtitle");
		if (title != null)
			nbBar.setNBTitle(title);
	}

	public NbBar getNbBar() {
		return nbBar;
	}

	public void initNB() {
		FrameStyle.setNbBarStyle(nbBar, this);
	}

	public void setLayout(int layoutId) {
		// Each call replaces the previous content view. Injection runs afterwards, so ButterKnife
		// binds the views of the new layout.
		contentView = BaseLayoutUtil.setContent(baseContent, contentView, layoutId);
		ButterKnife.inject(this);
	}

	public Activity getActivity() {
		return this;
	}

	public Context getContext() {
		return this;
	}

	public void showLoading() {
		// Keeps to one dialog at a time: a new one is shown only when none is on screen.
		if (loading == null || !loading.isShowing())
			loading = ProgressHud.show(this, "加载中...");
	}

	public void hideLoading() {
		if (loading != null)
			loading.dismiss();
	}

	public void showProgress() {
		BaseLayoutUtil.setProgressVisible(baseContent, true);
	}

	public void hideProgress() {
		BaseLayoutUtil.setProgressVisible(baseContent, false);
	}

	public void showStatus(int image, String text) {
		BaseLayoutUtil.showStatus(baseContent, image, text);
	}

	@Override
	public void onNBBack() {
		// The bar's back button acts like the system back key.
		onBackPressed();
	}

	/**
	 * Right-button taps do nothing here; a subclass overrides this to react to them.
	 */
	@Override
	public void onNBRight() {
	}
}
