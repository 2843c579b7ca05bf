/*
 * Utilities for the schedule screen. getScheduleList parses the reply's InfoList into
 * TBScheduleModel objects, and refreshDaySchedule filters them by opening date. The two pickers
 * write the chosen values into views. The rotate helpers turn an arrow ImageView between 0 and -90
 * degrees.
 */
package com.quaralia.tb.action;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quaralia.frame.core.utils.DateUtil;
import com.quaralia.tb.model.TBScheduleModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TBScheduleAction {
	public static List<TBScheduleModel> getScheduleList(Object json) {
		List<TBScheduleModel> list = new ArrayList<TBScheduleModel>();
		try {
			JsonObject userArea = ((JsonObject) json).getAsJsonObject("UserArea");
			// Compares the element's runtime class, so only a JsonArray InfoList is parsed.
			// JsonNull, objects, primitives and any exception leave the empty list.
			Class infoType = userArea.get("InfoList").getClass();
			if (JsonArray.class == infoType)
				list = new Gson().fromJson(userArea.get("InfoList").toString(),new TypeToken<List<TBScheduleModel>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/** 旋转箭头 恢复到0度 */
	public static void recoverRotate(View view) {
		// Fill-after keeps the end angle, so this start of -90 matches where turnRotate left the
		// arrow.
		setRotateAnimation(-90, 0, view);
	}

	/** 旋转箭头 转到-90度 */
	public static void turnRotate(View view) {
		setRotateAnimation(0, -90, view);
	}
	/** 筛选开标日期为指定日期的日程 */
	public static List<TBScheduleModel> refreshDaySchedule(List<TBScheduleModel> allSchedules, String selectedDate) {
		List<TBScheduleModel> daySchedules = new ArrayList<TBScheduleModel>();
		for (TBScheduleModel model : allSchedules) {
			// TextUtils.equals also matches when both values are null. selectedDate must use the
			// same text form as Kaibiaodate.
			if (TextUtils.equals(selectedDate, model.Kaibiaodate)) {
				daySchedules.add(model);
			}
		}
		return daySchedules;
	}
	/** 选择日期 */
	public static void chooseDate(final Context con, final View v, Date curDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);

		DatePickerDialog dialog = new DatePickerDialog(con, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are 0-based. Month 2 with day 5 therefore gives the tag
				// year-03-05 and the text year年03月.
				monthOfYear ++;
				v.setTag(year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
				((TextView) v).setText("" + year + "年" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "月");
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("选择日期");
		dialog.show();
	}

	/** 选择相关的各种日期，允许选择日期+时间 */
	public static void chooseDateAndTime(final Context con, final View[] views, Date curDate) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// A one-element array lets the listener flip the flag. Once it is set, later date
		// selections in this dialog open no further time picker.
		final boolean[] isShowTime = { false };
		DatePickerDialog dialog = new DatePickerDialog(con, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// cal starts at the current time with the chosen date. Its hour and minute are
				// replaced in onTimeSet, while the seconds keep their current value.
				final Calendar cal = Calendar.getInstance();
				cal.set(year, monthOfYear, dayOfMonth);
				if (!isShowTime[0]) {
					isShowTime[0] = true;
					TimePickerDialog timeDialog = new TimePickerDialog(con, new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker timepicker, int hourOfDay, int minute) {
							cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
							cal.set(Calendar.MINUTE, minute);
							String showDate = DateUtil.format(cal.getTime(), "yyyy年MM月dd日 HH:mm");
							for (View v : views)
								((TextView) v).setText(showDate);
						}
					}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
					timeDialog.setTitle("选择时间");
					timeDialog.show();
				}

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("选择日期");
		dialog.show();
	}
	public static void setRotateAnimation(float fromDegrees, float toDegrees, View view) {
		if (view instanceof ImageView) {
			// Pivots at the view's centre and runs for 200 ms. Views that are not ImageViews are
			// ignored.
			RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}
}
