/*
 * Shows a paged list of to-do items. The items live in moaTodoAction's handleList, which the
 * adapter reads and refresh fills. Each load passes the keyword, IsTodo, PageIndex, PageSize and
 * MessageType to moaTodoAction, and the JSON reply comes back through refresh under method 1.
 * Segment taps, the nav-bar popup, swipe-to-refresh and a returning child activity all restart at
 * page 1, and scrolling to the bottom fetches the next page. The footer view doubles as the
 * more-pages flag: it stays attached only after a full page.
 */
package com.quaralia.tb.actys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.ActionBarSeg;
import com.quaralia.frame.core.controls.IconPopupWindow;
import com.quaralia.frame.core.controls.ListFootLoadView;
import com.quaralia.frame.core.controls.ListPageListener;
import com.quaralia.frame.core.controls.OnIconClickListener;
import com.quaralia.frame.core.controls.SegmentControl;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.adapter.MOATodoHandleAdapter;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.google.gson.JsonObject;

import java.util.List;

public class TBRTodoListActivity extends MOABaseActivity implements
		AbsListView.OnScrollListener, SegmentControl.OnSegmentActionListener,
		ListPageListener, RefreshHost.RefreshListener {

	@InjectView(R.id.lv)
	ListView mlistview;
	public Boolean IsTodo = true;
	private final String[] todoTitles = { "系统提醒", "投标提醒", "支付提醒" };
	TodoAction moaTodoAction;
	IconPopupWindow popupWindow;
	String MessageType = "0";
	public MOATodoHandleAdapter handleAdapter;
	ListFootLoadView footLoadView;
	SwipeRefreshLayout mSwipeLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result except cancel, including custom result codes, reloads page 1 with the current
		// keyword.
		if (resultCode != RESULT_CANCELED) {
			PageIndex = 1;
			moaTodoAction.loadUnhandledListByType(this.currentKeyword,
					IsTodo, PageIndex, PageSize, MessageType);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TodoAction.saveCustomUrl(this);
		setLayout(R.layout.tbr_todolist);
		moaTodoAction = new TodoAction(this);

		getNbBar().addNBCustomView(
				new ActionBarSeg(getActivity(), this,
						todoTitles, R.drawable.frm_nav_tab_bg, 0).getView());
		showProgress();
		getNbBar().nbRight.setImageResource(R.drawable.frm_nav_bulb);
		getNbBar().nbRight.setVisibility(View.GONE);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				PageIndex = 1;
				moaTodoAction.loadUnhandledListByType(
						TBRTodoListActivity.this.currentKeyword, IsTodo,
						PageIndex, PageSize, MessageType);
			}
		});

		footLoadView = new ListFootLoadView(getActivity());
		// Adding the footer before setAdapter lets the ListView wrap the adapter for footers, so
		// refresh can add the footer back later on older Android versions. Removing it right away
		// means there is no paging until a full page arrives.
		mlistview.addFooterView(footLoadView);
		mlistview.setOnScrollListener(this);

		handleAdapter = new MOATodoHandleAdapter(moaTodoAction.handleList,
				TBRTodoListActivity.this);
		mlistview.setAdapter(handleAdapter);
		mlistview.removeFooterView(footLoadView);

	}

	@Override
	public void onNBRight() {
		// The popup is built on the first tap and reused after that. Each icon position sets
		// handleType to a code, with position 3 and any other value clearing it, and then page 1
		// reloads with no keyword.
		if (popupWindow == null) {
			String[] iconTitles = {  "发文", "收文",
					"审批", "全部" };
			int[] drawables = { R.drawable.moa_todo_fw,
					R.drawable.moa_todo_sw, R.drawable.moa_todo_sp,
					R.drawable.moa_todo_other };
			popupWindow = new IconPopupWindow(getActivity(), getNbBar().nbRight, iconTitles,
					drawables, new OnIconClickListener() {

						@Override
						public void iconClick(int position) {
							switch (position) {
							case 0:
								moaTodoAction.handleType = "fw";
								break;
							case 1:
								moaTodoAction.handleType = "sw";
								break;
							case 2:
								moaTodoAction.handleType = "sp";
								break;
							case 3:
								moaTodoAction.handleType = "";
								break;
							default:
								moaTodoAction.handleType = "";
								break;
							}
							PageIndex = 1;
							currentKeyword = "";
							moaTodoAction.loadUnhandledListByType("", IsTodo, PageIndex,
									PageSize, MessageType);
						}
					});
			popupWindow.setNumColumns(4);
		}
		popupWindow.show();

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (mlistview.getFooterViewsCount() == 1) {
				PageIndex++;
				moaTodoAction.loadUnhandledListByType(this.currentKeyword, IsTodo,
						PageIndex, PageSize, MessageType);
			}

		}
	}

	@Override
	public void refresh(int method, Object data) {
		switch (method) {
			case 1: {
				mSwipeLayout.setRefreshing(false);
				hideProgress();
				hideLoading();
				new JsonResponseHandler(this, (JsonObject) data,
						new JsonResponseHandler.SuccessListener() {

							@Override
							public void deal() {

								List<MOATodoHandleModel> handles = TodoAction
										.parseHandleList((JsonObject) data);

								// Page 1 replaces the list and later pages append to it. The
								// adapter shares this list, so notifyDataSetChanged below is what
								// redraws it.
								if (PageIndex == 1)
									moaTodoAction.handleList.clear();
								for (MOATodoHandleModel handle : handles) {
									moaTodoAction.handleList.add(handle);
								}

								// A short page ends paging. With PageSize 20, a reply of 12 items
								// removes the footer, while 20 items keeps or restores it so the
								// next scroll to the bottom loads more.
								if (handles.size() < PageSize) {
									if (mlistview.getFooterViewsCount() == 1)
										mlistview.removeFooterView(footLoadView);
								} else {
									if (mlistview.getFooterViewsCount() == 0)
										mlistview.addFooterView(footLoadView);
								}
								handleAdapter.notifyDataSetChanged();
							}
						}, null, null, null).handle();
			}
			default:
				break;
		}

	}

	// 搜索框
	public String currentKeyword = "";

	@Override
	public void search(String s) {
		// Search uses loadUnhandledList, which takes no MessageType. Later pages from scrolling
		// use loadUnhandledListByType with the stored keyword and MessageType.
		PageIndex = 1;
		showLoading();
		currentKeyword = s;
		moaTodoAction.loadUnhandledList(s, IsTodo, PageIndex, PageSize);
	}

	public final int PageSize = 20;
	public int PageIndex = 1;

	@Override
	public void segAction(int id) {
		// MessageType holds the segment id as a decimal string, so id 2 gives "2". Switching
		// segments also drops any search keyword.
		MessageType = id + "";
		PageIndex = 1;
		currentKeyword = "";
		moaTodoAction.loadUnhandledListByType("", IsTodo, PageIndex, PageSize,
				MessageType);
	}

}
