/*
 * Date helpers built on SimpleDateFormat and Calendar with Locale.CHINA, including the Chinese
 * weekday name.
 */
package com.quaralia.frame.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday, which is 1, maps to index 0.
	 */
	private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	public static String format(Date date, String pattern) {
		// A new formatter for each call, because SimpleDateFormat instances are not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Null when the text does not match the pattern. */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** month is 1-based. */
	public static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() resets the fields taken from the current time, so only year, month and day 1
		// count; for example month 2 of a leap year gives 29.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String getCurrentTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** "星期X" of a yyyy-MM-dd date. */
	public static String getWeekDay(String date) {
		Calendar calendar = Calendar.getInstance();
		// The text must match yyyy-MM-dd; parse returns null otherwise.
		calendar.setTime(parse(date, "yyyy-MM-dd"));
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
