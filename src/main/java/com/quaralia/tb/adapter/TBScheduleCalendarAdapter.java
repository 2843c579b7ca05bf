/*
 * Renders one cell per day of a month grid, where each model's "0"/"1" string flags choose the dot
 * icon, the day-number colour, the selection background and the text size. Cells are recycled
 * through a ViewHolder kept in the view's tag. The icon, background and text size are therefore
 * set on every call, since a reused cell may still show the previous day's state.
 */
package com.quaralia.tb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.tb.model.TBScheduleCalendarModel;

import java.util.List;

public class TBScheduleCalendarAdapter extends BaseAdapter{
	public List<TBScheduleCalendarModel> list;
	public Context context;
	
	public TBScheduleCalendarAdapter(Context context, List<TBScheduleCalendarModel> list)
	{
		this.context = context ;
		this.list= list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is provided, so callers must index the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.moa_schedule_cal_adapter, null);
            holder.ivPoint = (ImageView) convertView.findViewById(R.id.ivPoint);
            holder.llCal = (RelativeLayout) convertView.findViewById(R.id.llCal);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TBScheduleCalendarModel entry = list.get(position);
        int gryColor = ContextCompat.getColor(context,R.color.tbr_schedule_grey) ;
        // hasSchedule "0" gives an orange dot and "1" a green one; any other value, including
        // null, clears the image with resource 0.
        if("0".equals(entry.hasSchedule))
        {
        	holder.ivPoint.setImageResource(R.drawable.tbr_point_orange);
        }else if("1".equals(entry.hasSchedule))
        {
        	holder.ivPoint.setImageResource(R.drawable.tbr_point_gree);
        }else{
        	holder.ivPoint.setImageResource(0);
        }
        holder.tvDay.setText(entry.dayofmonth);
        // Days outside the displayed month are greyed here, but the selection branch below can
        // still override this colour.
        if("0".equals(entry.isShowMonth))
        	holder.tvDay.setTextColor(gryColor);
        // A selected day takes priority: highlighted background and white text, regardless of
        // month or weekend.
        if("1".equals(entry.isSelected))
        {
        	holder.llCal.setBackgroundResource(R.drawable.tbr_schedule_date_bg);
        	holder.tvDay.setTextColor(Color.WHITE);
        }
        else {
        	// In-month days in the first or last column of a 7-wide grid turn red. For example,
        	// position 13 gives (13+1)%7 == 0, so it is red, while position 8 is black.
        	if("1".equals(entry.isShowMonth))
        	{
        		// 周末列显示红色
	        	if(position%7 == 0 || (position+1)%7 == 0)
	        		holder.tvDay.setTextColor(Color.RED);
	        	else
	        		holder.tvDay.setTextColor(Color.BLACK);
        	}
        	holder.llCal.setBackgroundResource(0);
        	// Today's number is red even when it is out of month or in a weekday column, but only
        	// when it is not selected.
        	if("1".equals(entry.isToday))
        		holder.tvDay.setTextColor(Color.RED);
        }
        // Today is drawn at text size 15 and every other day at 18.
        if("1".equals(entry.isToday))
        	holder.tvDay.setTextSize(15);
        else
        	holder.tvDay.setTextSize(18);
		return convertView;
	}

	public class ViewHolder {
        public ImageView ivPoint;
        public RelativeLayout llCal;
        public TextView tvDay;
    }
}
