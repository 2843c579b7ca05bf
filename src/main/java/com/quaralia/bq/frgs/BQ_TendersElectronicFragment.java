/*
 * Puts a two-tab header over a child EJSFragment that holds the web view. Tapping a tab highlights
 * it and loads either the tenders URL or the subscription URL into that same child view. A
 * soft-keyboard observer, registered on setup and removed in onDestroy, calls page JavaScript to
 * move content when the keyboard opens or closes.
 */
package com.quaralia.bq.frgs;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quaralia.bq.utils.BQ_PageConfig;
import com.quaralia.bq.utils.KeyboardUtil;
import com.quaralia.frame.R;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BQ_TendersElectronicFragment extends EJSFragment implements View.OnClickListener, KeyboardUtil.OnSoftKeyboardChangeListener {
	private final String[] PAGE_TITLE = {"标讯", "我的订阅"};
	TextView tvFirst, tvSecond;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onActivityCreated(Bundle savedInstanceState) {
		// Here the base setup runs first, before the bar is hidden and this fragment's own layout
		// is set, which is the reverse of the other tabs.
		super.onActivityCreated(savedInstanceState);
		getNbBar().hide();
		this.setLayout(R.layout.bq_myfragment);
		mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(getActivity(), this);
		tvFirst = (TextView)findViewById(R.id.tv_first);
		tvFirst.setOnClickListener(this);
		tvSecond = (TextView)findViewById(R.id.tv_second);
		tvSecond.setOnClickListener(this);
		fragment = new EJSFragment();
		// This is the activity's own Intent, so the extras written here stay on it after this
		// method returns.
		Intent intent = getActivity().getIntent();
		intent.putExtra("PAGE_URL", BQ_PageConfig.TendersElectronic);
		intent.putExtra("showNavigation", false);
		fragment.model = WebloaderAction.getEJSModel(intent);
		// The child starts on the tenders URL, matching tvFirst as the initially chosen tab.
		this.getChildFragmentManager().beginTransaction().add(R.id.zwfw_own_ejs_frgContent, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		// The tapped tab gets the selected shape and white text, while the other has its
		// background cleared with resource id 0 and its text set to bq_blue.
		switch(v.getId()) {
			case R.id.tv_first:
				tvFirst.setBackgroundResource(R.drawable.top_bg_selected_shape);
				tvFirst.setTextColor(getResources().getColor(R.color.white));
				tvSecond.setBackgroundResource(0);
				tvSecond.setTextColor(getResources().getColor(R.color.bq_blue));
				fragment.wv.loadUrl(BQ_PageConfig.TendersElectronic);
				break;
			case R.id.tv_second:
				tvSecond.setBackgroundResource(R.drawable.top_bg_selected_shape);
				tvSecond.setTextColor(getResources().getColor(R.color.white));
				tvFirst.setBackgroundResource(0);
				tvFirst.setTextColor(getResources().getColor(R.color.bq_blue));
				fragment.wv.loadUrl(BQ_PageConfig.MySubscription);
				break;
		}
	}

	/**
	 * Holds the visibility from the latest keyboard callback; it starts false.
	 */
	public boolean isKeyboardVisible;
	EJSFragment fragment;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener stored at setup is removed here, so the observer does not outlive the
		// fragment.
		KeyboardUtil.removeSoftKeyboardObserver(getActivity(), mOnGlobalLayoutListener);
	}

	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

	@Override
	public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible) {
		isKeyboardVisible = visible;
		if(fragment.wv != null) {
			if(isKeyboardVisible) {
				fragment.wv.loadUrl("javascript:setPosTop()");
			} else {
				fragment.wv.loadUrl("javascript:setPosInit()");
			}
		}
	}
}
