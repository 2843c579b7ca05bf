/*
 * Shows a month calendar grid of bid-opening days above an expandable list of the selected day's
 * entries, all keyed by selectedDate in yyyy-MM-dd form. initCalData rebuilds calData for that
 * month. After 200 ms, the handler requests schedules for the grid's first-to-last date range, and
 * the result replaces monthScheduleData, marks cells that have schedules and refilters the day
 * list. Horizontal swipes on the grid move one month, and vertical swipes on the list hide or show
 * the calendar. When tvDate's text changes, the watcher compares it against the tag and rebuilds
 * the grid if the month changed.
 */
package com.quaralia.tb.actys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.utils.DateUtil;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.tb.action.TBScheduleAction;
import com.quaralia.tb.adapter.ScheduleExpandableListAdapter;
import com.quaralia.tb.adapter.TBScheduleCalendarAdapter;
import com.quaralia.tb.model.TBScheduleCalendarModel;
import com.quaralia.tb.model.TBScheduleModel;
import com.quaralia.tb.task.KaibiaoSchedule_GetListTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 开标日历
 * 
 */
public class TBRScheduleActivity extends MOABaseActivity {
    
    @InjectView(R.id.llCalendar)
    LinearLayout llCalendar;
    @InjectView(R.id.gvCalendar)
    GridView gvCalendar;// 绘制日历
    private TBScheduleCalendarAdapter calAdapter;
    private List<TBScheduleCalendarModel> calData = new ArrayList<TBScheduleCalendarModel>();
    
    @InjectView(R.id.lv)
    ExpandableListView lv;
    private ScheduleExpandableListAdapter lvAdapter;
    
    @InjectView(R.id.tv_month)
    TextView tvMonth;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_week)
    TextView tvWeek;
    @InjectView(R.id.btn_todo)
    Button btnTodo;
    
    private List<TBScheduleModel> monthScheduleData = new ArrayList<TBScheduleModel>();// 月度开标列表
    private List<TBScheduleModel> dayScheduleData = new ArrayList<TBScheduleModel>();// 当天开标列表
    
    private String selectedDate;// 当前选中的日期(格式如:2016-03-02)
    /**
     * x1 and x2 hold the grid's touch-down and touch-up X positions, and y1 and y2 hold the list's
     * Y positions, for swipe detection.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayout(R.layout.moa_schedule_layout);
        // initViews attaches the text watcher first, so initData's first header update already
        // stores the tag that later changes are compared with.
        initViews();
        initData();
    }
    
    /**
     * 初始化控件
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        getNbBar().setNBTitle("开标日程");
        tvDate.addTextChangedListener(textWatcher);
        
        // ACTION_DOWN stores the start X. On ACTION_UP, a leftward move of more than 100 px goes
        // to the next month and a rightward one to the previous month, with loading shown until
        // the fetch callback hides it. Returning false leaves the touch to the grid, so taps still
        // reach the item click handler.
        gvCalendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) // 记录按下位置
                    x1 = event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    // 调日历向左移动一个月
                    if ((x1 - x2) > 100) {
                        updateTitle(true);
                        showLoading();
                    } // 调日历向右回移一个月
                    else if ((x2 - x1) > 100) {
                        updateTitle(false);
                        showLoading();
                    }
                }
                
                return false;
            }
        });
        
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() { // 二级列表展开后旋转箭头
                    
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        
                        // Converts the group position to a flat list position and subtracts the
                        // first visible position to get the on-screen child index. For an
                        // off-screen group getChildAt gives null, and the arrow is left as it is.
                        View v = lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)) - lv.getFirstVisiblePosition());
                        if(v != null) {
                        	View icon = v.findViewById(R.id.ivIcon);
                        	if(icon != null) {
                        		TBScheduleAction.turnRotate(icon);
                        	}
                        }
                    }
                });
        
        lv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() { // 二级列表收起后恢复箭头
                    
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        
                        // Uses the same lookup as on expand; the arrow is restored only when the
                        // group row is on screen.
                        View v = lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)) - lv.getFirstVisiblePosition());
                        if(v != null) {
                        	View icon = v.findViewById(R.id.ivIcon);
                        	if(icon != null) {
                        		TBScheduleAction.recoverRotate(icon);
                        	}
                        }
                    }
                });
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // The vertical threshold is 50 px. An upward move hides the calendar at any scroll
                // position, but a downward move shows it only when the list's first item is
                // visible. Returning false lets the list scroll normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) // 记录按下位置
                    y1 = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    y2 = event.getY();
                    // 上滑隐藏日历
                    if ((y1 - y2) > 50) {
                        llCalendar.setVisibility(View.GONE);
                    } // 下滑且列表位于顶部时显示日历
                    else if ((y2 - y1) > 50) {
                        if (lv.getFirstVisiblePosition() == 0) {
                            llCalendar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });
        
    }
    
    /** dateStr must be format as yyyy-MM-dd */
    private void getListTask(String strDateStart, String strDateEnd) {
        // hideLoading runs before the result check, so the loading view closes on failure too. A
        // valid result replaces monthScheduleData entirely and refreshes the selected day's list.
        KaibiaoSchedule_GetListTask task = new KaibiaoSchedule_GetListTask();
        task.KaibiaoTimeStart = strDateStart;
        task.KaibiaoTimeEnd = strDateEnd;
        task.refreshHandler = new BaseTask.RefreshCallback() {
            @Override
            public void refresh(Object result) {
                
				hideLoading();
                if (TBCommonAction.checkReturn(result, true, getActivity())) {
                    monthScheduleData.clear();
                    monthScheduleData.addAll(TBScheduleAction.getScheduleList(result));
                    
                    updateCalAdapter();
                    updateLvAdapter();
                }
            }
        };
        task.start();
    }
    
    /**
     * 初始化基本数据
     * 
     */
    private void initData() {
        // mock一个'当天'数据,作为初始化的参考
        selectedDate = DateUtil.format(new Date(), "yyyy-MM-dd");
        // Setting the header text fires the watcher while the tag is still null, so it returns
        // before touching calAdapter, which is still null here. afterTextChanged then stores
        // selectedDate as the tag.
        updateTopDateInfo();
        
        // The adapters are given calData and dayScheduleData themselves, which is why those lists
        // are only ever cleared and refilled in place, never reassigned.
        calAdapter = new TBScheduleCalendarAdapter(this.getContext(), calData);
        gvCalendar.setAdapter(calAdapter);
        
        lvAdapter = new ScheduleExpandableListAdapter(this.getContext(), dayScheduleData);
        lv.setAdapter(lvAdapter);
        initCalData();// 初始化日历数据
    }
    
    /**
     * Runs after initCalData's 200 ms delay. It redraws the grid, then fetches schedules from the
     * first to the last grid cell, padding days included. calData is filled before the message is
     * posted, so get(0) has a cell.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            calAdapter.notifyDataSetChanged();
            getListTask(calData.get(0).dateStr, calData.get(calData.size() - 1).dateStr);
        }
    };
    TextWatcher textWatcher = new TextWatcher() {
        
        // Compares selectedDate with the tagged date from the previous change; a null tag or equal
        // dates do nothing. If the two dates share yyyy-MM, selectedDate is set back to the tagged
        // date and the grid selection is re-marked. If the month differs, as after a swipe, the
        // grid is rebuilt. In both cases the day list is refiltered, and afterTextChanged then
        // stores selectedDate as the new tag.
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            String previousDate = tvDate.getTag() == null ? null : tvDate.getTag().toString();
            if (previousDate == null) {
                return;
            }
            if (!selectedDate.equals(previousDate)) {
                
                // substring(0, 7) takes the yyyy-MM prefix, so the tag has to hold a full
                // yyyy-MM-dd string.
                if (selectedDate.startsWith(previousDate.substring(0, 7))) {
                    selectedDate = previousDate;
                    for (TBScheduleCalendarModel model : calData) {
                        if (model.dateStr.equals(selectedDate)) {
                            model.isSelected = "1";
                        }
                        else {
                            model.isSelected = "0";
                        }
                    }
                    calAdapter.notifyDataSetChanged();
                }
                else {
                    initCalData();
                }
                updateLvAdapter();
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
        
        @Override
        public void afterTextChanged(Editable arg0) {
            tvDate.setTag(selectedDate);
            
        }
    };
    
    /**
     * 初始化日历每天数据
     */
    public void initCalData() {
        // Builds a Sunday-first grid from three parts: preCount days of the previous month, every
        // day of selectedDate's month, and nextCount days of the next month up to Saturday. A
        // 31-day month whose 1st is a Tuesday (DAY_OF_WEEK 3) gets preCount 2. If its last day is
        // a Thursday (5), nextCount is 2, giving 35 cells. Only padding cells get isShowMonth "0".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parse(selectedDate, "yyyy-MM-dd"));
        // 1、本月
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 此处必须把日期设为1,因为之后用到了add函数
        final int localMonth = calendar.get(Calendar.MONTH);
        final int localYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the day count is asked for localMonth + 1.
        final int monthmax = DateUtil.getDaysOfMonth(localYear, (localMonth + 1));// 获取本月最大天数
        // 2、上个月
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);// 表示本月一号是星期几
        int preCount = firstDayOfWeek - 1;// (前置列表长度)
        // 3、下个月
        // 设置当前日期为本月最大一天
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        
        int lastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int nextCount = 7 - lastDayOfWeek;
        
        calData.clear();
        // 日历从一号的往前推几天开始显示。
        calendar.add(Calendar.DAY_OF_MONTH, -(preCount + monthmax));
        for (int i = 0; i < preCount + monthmax + nextCount; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            TBScheduleCalendarModel model = new TBScheduleCalendarModel();
            model.dateStr = DateUtil.format(calendar.getTime(), "yyyy-MM-dd");
            // Strips a leading zero from the day, so "05" is shown as 5.
            String temp = model.dateStr.split("-")[2];
            if (temp.startsWith("0")) {
                temp = temp.substring(1);
            }
            model.dayofmonth = temp;
            if (i < preCount || i >= (preCount + monthmax)) {
                model.isShowMonth = "0";
            }
            
            // A cell is marked as today, and its label replaced by 今天, when
            // DateUtil.getCurrentTime() contains its yyyy-MM-dd string.
            if (DateUtil.getCurrentTime().contains(DateUtil.format(calendar.getTime(), "yyyy-MM-dd"))) {
                model.isToday = "1";
                model.dayofmonth = "今天";
            }
           
            // Selection is by position, not by date string: with preCount 2 and selected day 15,
            // cell 16 is marked.
            if (i == (preCount + Integer.parseInt(selectedDate.split("-")[2]) - 1)) {
                model.isSelected = "1";
            }
            calData.add(model);
        }
        
        // Any pending message is dropped before a new one is posted. Rebuilds that come within 200
        // ms of each other therefore end in one redraw and one fetch.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200);
        
    }
    
    /**
     * 更新adapter中数据是否有开标
     */
    private void updateCalAdapter() {
        // For each cell, the first schedule with the same date sets hasSchedule to that schedule's
        // IsKaibiao. Cells without a match are left unchanged.
        for (TBScheduleCalendarModel tempCal : calData) {
            for (TBScheduleModel tempSchedule : monthScheduleData) {
                if (TextUtils.equals(tempSchedule.Kaibiaodate, tempCal.dateStr)) {
                    tempCal.hasSchedule = tempSchedule.IsKaibiao;
                    break;
                }
            }
        }
        calAdapter.notifyDataSetChanged();
    }
    
    private void updateLvAdapter() {
        // Refilters the stored month data for selectedDate, so changing the day within the fetched
        // range starts no new task.
        dayScheduleData.clear();
        dayScheduleData.addAll(TBScheduleAction.refreshDaySchedule(monthScheduleData, selectedDate));
        lvAdapter.notifyDataSetChanged();
    }
    
    /**
     * 切换月份并更新标题
     */
    private void updateTitle(boolean isAddMonth) {
        // Moves selectedDate to the 1st of the next or previous month and wraps the year. Month 12
        // forward becomes month 1 of year + 1, and month 1 back becomes month 12 of year - 1.
        String[] tmp = selectedDate.split("-");
        int year = Integer.parseInt(tmp[0]);
        int month = Integer.parseInt(tmp[1]);
        if (isAddMonth) {
            if (month == 12) {
                month = 1;
                year += 1;
            }
            else {
                month += 1;
            }
        }
        else {
            if (month == 1) {
                month = 12;
                year -= 1;
            }
            else {
                month -= 1;
            }
        }
        // The month is zero-padded to two digits. The header update that follows fires the text
        // watcher, which sees a different month and rebuilds the grid.
        selectedDate = year + "-" + ((month < 10) ? ("0" + month) : month) + "-" + "01";
        System.out.println("选中日期变更为:" + selectedDate);
        // 初始化标题
        updateTopDateInfo();
    }
    
    @SuppressWarnings("deprecation")
    private void updateTopDateInfo() {
        // Month and day are parsed as ints, so the header shows "03" as 3. Setting tvDate's text
        // fires the text watcher.
        String[] tempStr = selectedDate.split("-");
        int month = Integer.parseInt(tempStr[1]);
        int day = Integer.parseInt(tempStr[2]);
        tvMonth.setText(month + "月");
        tvDate.setText(tempStr[0] + "年" + month + "月" + day + "日");
        tvWeek.setText("周" + DateUtil.getWeekDay(selectedDate).substring(2));
    }
    
    @OnItemClick(R.id.gvCalendar)
    public void onGVItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // Tapping the day that is already selected does nothing.
        if (TextUtils.equals(selectedDate, calData.get(position).dateStr)) {
            return;
        }
        selectedDate = calData.get(position).dateStr;
        // A padding cell belongs to the neighbouring month. The grid is rebuilt around it, with
        // loading shown until the fetch returns, and initCalData selects the cell by its day of
        // month.
        if ("0".equals(calData.get(position).isShowMonth)) {
            
            showLoading();
            updateTopDateInfo();
            initCalData();
            
        }
        else {
            
            // Within the month, only the selection marks change and no fetch runs.
            for (TBScheduleCalendarModel tempData : calData) {
                if ("1".equals(tempData.isSelected)) {
                    tempData.isSelected = "0";
                }
            }
            calData.get(position).isSelected = "1";
            calAdapter.notifyDataSetChanged();
            
            // The tag is set to the new date before the header text changes, so the text watcher
            // sees equal dates and skips its own rebuild.
            tvDate.setTag(selectedDate);
            
            updateTopDateInfo();
            
            updateLvAdapter();
        }
    }
}
