/*
 * Feeds a ListView with announcement rows: each model's title, type and sender date fill the three
 * TextViews of the shared to-do row layout, and inflated rows are reused through a holder kept in
 * the view's tag.
 */
package com.quaralia.tb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.tb.model.TBRZBGGListModel;

import java.util.List;

/**
 * 招标公告列表
 */
public class TBRZBGGListAdapter extends BaseAdapter {
	List<TBRZBGGListModel> mData;
	Context				 context;

	public TBRZBGGListAdapter(List<TBRZBGGListModel> data, Context context) {
		super();
		// The list is stored by reference, not copied, so it must be non-null and edits to it
		// appear after notifyDataSetChanged.
		mData = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model, so callers that need the row's data must
		// read mData directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		ViewHodler hodler = null;
		// A new row is inflated only when the ListView has no recycled view to pass in; a recycled
		// row already carries its holder in the tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = layoutInflater.inflate(R.layout.moa_todolist_adapter, null);
			hodler.tvTitle = ((TextView) convertView.findViewById(R.id.tvTodoAdapterTitle));
			hodler.tvLeft = ((TextView) convertView.findViewById(R.id.tvTodoAdapterUser));
			hodler.tvRight = ((TextView) convertView.findViewById(R.id.tvTodoAdapterTime));
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		TBRZBGGListModel model = mData.get(position);
		hodler.tvTitle.setText(model.Gonggaotitle);
		hodler.tvLeft.setText(model.Ggtype);
		hodler.tvRight.setText(model.Ggsenderdate);
		return convertView;
	}

	class ViewHodler {
		TextView tvTitle;
		TextView tvLeft;
		TextView tvRight;
	}
}
