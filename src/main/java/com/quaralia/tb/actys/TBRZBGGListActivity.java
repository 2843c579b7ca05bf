/*
 * Lists entries fetched through TBRZBGGAction page by page and opens a tapped entry's Url in
 * BaseWebLoader. The entries live in tbrAction's handleList, which is shared with the adapter.
 * Each fetch passes the keyword, PageIndex and PageSize to GetZBGGListTask, and the JSON reply
 * comes back through refresh under GetLstDataTaskId. The first page is requested in onCreate.
 * Swipe-to-refresh, search, segment taps and a non-cancel child result restart at page 1, and
 * reaching the bottom fetches the next page while the footer is attached.
 */
package com.quaralia.tb.actys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.IconPopupWindow;
import com.quaralia.frame.core.controls.ListFootLoadView;
import com.quaralia.frame.core.controls.ListPageListener;
import com.quaralia.frame.core.controls.SegmentControl;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.tb.action.TBRZBGGAction;
import com.quaralia.tb.adapter.TBRZBGGListAdapter;
import com.quaralia.tb.model.TBRZBGGListModel;
import com.quaralia.webloader.BaseWebLoader;
import com.google.gson.JsonObject;

import java.util.List;

public class TBRZBGGListActivity extends MOABaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, SegmentControl.OnSegmentActionListener,
        ListPageListener, RefreshHost.RefreshListener {

    @InjectView(R.id.lv)
    ListView mlistview;
    public Boolean IsTodo = true;
    private final String[] todoTitles = { "系统提醒", "投标提醒", "支付提醒" };
    TBRZBGGAction tbrAction;
    IconPopupWindow popupWindow;
    String MessageType = "0";
    public TBRZBGGListAdapter handleAdapter;
    ListFootLoadView footLoadView;
    SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except cancel fetches the list again from page 1 with the current keyword.
        if (resultCode != RESULT_CANCELED) {
            PageIndex = 1;
            tbrAction.GetZBGGListTask(this.currentKeyword, PageIndex, PageSize);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TodoAction.saveCustomUrl(this);
        setLayout(R.layout.tbr_todolist);
        tbrAction = new TBRZBGGAction(this);
        showProgress();
        PageIndex = 1;
        // Page 1 is requested with an empty keyword as soon as the action exists.
        tbrAction.GetZBGGListTask(currentKeyword, PageIndex, PageSize);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PageIndex = 1;
                tbrAction.GetZBGGListTask(
                        TBRZBGGListActivity.this.currentKeyword, PageIndex,
                        PageSize);
            }
        });

        footLoadView = new ListFootLoadView(getActivity());
        // Adding the footer before setAdapter lets the ListView wrap the adapter for footers, so
        // refresh can add the footer back later on older Android versions. The footer is removed
        // right after, so paging stays off until a full page arrives.
        mlistview.addFooterView(footLoadView);
        mlistview.setOnScrollListener(this);
        mlistview.setOnItemClickListener(this);

        handleAdapter = new TBRZBGGListAdapter(tbrAction.handleList,
                TBRZBGGListActivity.this);
        mlistview.setAdapter(handleAdapter);
        mlistview.removeFooterView(footLoadView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The loading footer is the row after the last item.
        if (position >= tbrAction.handleList.size())
            return;
        // Opens the entry's Url in BaseWebLoader, passing the same title text under both title
        // keys.
        Intent intent = new Intent(TBRZBGGListActivity.this,
                BaseWebLoader.class);
        intent.putExtra("PAGE_URL",
                tbrAction.handleList.get(position).Url);
        intent.putExtra("PAGE_TITLE", "详情");
        intent.putExtra("viewtitle", "详情");
        startActivity(intent);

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
                tbrAction.GetZBGGListTask(this.currentKeyword, PageIndex,
                        PageSize);
            }

        }
    }

    @Override
    public void refresh(int method, Object data) {
        switch (method) {
            case TBRZBGGAction.GetLstDataTaskId: {
                mSwipeLayout.setRefreshing(false);
                hideProgress();
                hideLoading();
                new JsonResponseHandler(this, (JsonObject) data,
                        new JsonResponseHandler.SuccessListener() {

                            @Override
                            public void deal() {

                                List<TBRZBGGListModel> handles = TBRZBGGAction
                                        .getListByJson((JsonObject) data);

                                // Page 1 replaces the list and later pages append to it. A null
                                // parse result still clears the list on page 1 but leaves the
                                // footer as it was, and notifyDataSetChanged runs in either case.
                                if (PageIndex == 1)
                                    tbrAction.handleList.clear();
                                if (handles != null) {
                                    for (TBRZBGGListModel handle : handles) {
                                        tbrAction.handleList.add(handle);
                                    }

                                    // With PageSize 20, a reply of 12 items removes the footer and
                                    // ends paging. A reply of 20 keeps or restores the footer so
                                    // the next scroll loads the following page.
                                    if (handles.size() < PageSize) {
                                        if (mlistview.getFooterViewsCount() == 1)
                                            mlistview
                                                    .removeFooterView(footLoadView);
                                    } else {
                                        if (mlistview.getFooterViewsCount() == 0)
                                            mlistview
                                                    .addFooterView(footLoadView);
                                    }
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
        PageIndex = 1;
        showLoading();
        currentKeyword = s;
        // Later pages reuse this keyword through currentKeyword until the next search or segment
        // change.
        tbrAction.GetZBGGListTask(s, PageIndex, PageSize);
    }

    public final int PageSize = 20;
    public int PageIndex = 1;

    @Override
    public void segAction(int id) {
        // MessageType records the segment id as a string, but GetZBGGListTask receives only an
        // empty keyword and the paging values. A segment change resets to page 1 and clears the
        // search keyword.
        MessageType = id + "";
        PageIndex = 1;
        currentKeyword = "";
        tbrAction.GetZBGGListTask("", PageIndex, PageSize);
    }

}
