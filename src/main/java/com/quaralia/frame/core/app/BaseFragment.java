/*
 * Gives a fragment the same frm_base scaffolding as BaseActivity, rooted in the view that
 * onCreateView returns. setLayout, findViewById, the ButterKnife binding and the overlays all work
 * through that root and its content frame, so they need onCreateView to have run. The loading
 * dialog is shown on the host activity, so the fragment must be attached.
 */
package com.quaralia.frame.core.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.ui.style.FrameStyle;
import com.widget.progress.ProgressHud;

/**
 * The fragment form of BaseActivity: its own navigation bar over a content frame.
 */
public class BaseFragment extends Fragment implements NbBar.NbBarListener {
	private View rootView;
	private NbBar nbBar;
	private FrameLayout baseContent;
	private View contentView;
	private ProgressHud loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with the container only for layout parameters and not attached, since the
		// fragment machinery adds the returned view itself.
		rootView = inflater.inflate(R.layout.frm_base, container, false);
		nbBar = new NbBar(rootView.findViewById(R.id.nbBar), this);
		baseContent = (FrameLayout) rootView.findViewById(BaseLayoutUtil.getBaseContentId());
		initNB();
		return rootView;
	}

	public NbBar getNbBar() {
		return nbBar;
	}

	public void initNB() {
		FrameStyle.setNbBarStyle(nbBar, getActivity());
	}

	public void setLayout(int layoutId) {
		contentView = BaseLayoutUtil.setContent(baseContent, contentView, layoutId);
		// Injection runs against rootView, so the fragment's fields bind to views of the new
		// layout.
		ButterKnife.inject(this, rootView);
	}

	/**
	 * Searches only this fragment's own view tree, not the rest of the activity.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public void showLoading() {
		// Needs the fragment to be attached, because the dialog is built on getActivity().
		if (loading == null || !loading.isShowing())
			loading = ProgressHud.show(getActivity(), "加载中...");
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

	/** Back on the bar goes the way of the system back key. */
	@Override
	public void onNBBack() {
		getActivity().onBackPressed();
	}

	/**
	 * Right-button taps do nothing here; a subclass overrides this to react to them.
	 */
	@Override
	public void onNBRight() {
	}
}
