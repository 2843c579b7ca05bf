/*
 * Feeds an ExpandableListView from a list of TBScheduleModel. Each model is one group, titled with
 * its section name, and its children are four text lines that details builds on demand. The list
 * is kept as passed, not copied, and groups and children are addressed only by their position.
 */
package com.quaralia.tb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.tb.model.TBScheduleModel;

import java.util.List;

/** The bid sections of the picked day: one group per section, its details as children. */
public class ScheduleExpandableListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<TBScheduleModel> list;

	public ScheduleExpandableListAdapter(Context context, List<TBScheduleModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The array is rebuilt on every call, so each group always has four children. A null field
	 * prints as "null", and any IsKaibiao other than "1", null included, shows 未开标.
	 */
	private String[] details(TBScheduleModel model) {
		return new String[]{"标段编号:" + model.BiaoDuanNo, "开标时间:" + model.Kaibiaodate,
				"开标室:" + model.Kaibiaoroom, "1".equals(model.IsKaibiao) ? "已开标" : "未开标"};
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return details(list.get(groupPosition)).length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return details(list.get(groupPosition))[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are bare positions, which shift whenever the list changes, so they are declared
		// unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and the text is set on every call so a reused row
		// never shows another group's title.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.tbr_schedule_group, parent, false);
		((TextView) convertView.findViewById(R.id.tvGroupTitle)).setText(list.get(groupPosition).BiaoDuanName);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.tbr_schedule_child, parent, false);
		((TextView) convertView.findViewById(R.id.tvChildText)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
