/*
 * Drives the bid schedule screen under Robolectric against the stub server. Rows are seeded into
 * the server's shared JSON before the screen starts, because the grid asks for its month shortly
 * after it is built. The test then waits until the cells carry their dots and checks three things:
 * the grid spans whole Sunday-to-Saturday weeks, a clicked day lists its sections, and a leftward
 * swipe loads the next month. firstCell and lastCell work out the expected grid bounds from the
 * calendar alone, so the adapter is checked against an independent answer.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.frame.R;
import com.quaralia.tb.actys.TBRScheduleActivity;
import com.quaralia.tb.adapter.TBScheduleCalendarAdapter;
import com.quaralia.tb.model.TBScheduleCalendarModel;
import com.quaralia.tb.model.TBScheduleModel;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** Bid calendar: the month grid, a swipe to the next month and a picked day's sections. */
public class CalendarTest extends AppTestBase {

	/**
	 * Appends one row to the server's "schedules" array. The name serves as row guid and section
	 * name, and the section number is "NO-" plus the name, which the child assertion later
	 * expects; opened ("1" or "0") becomes IsKaibiao.
	 */
	private void addSchedule(LocalDate day, String name, String opened) {
		JsonObject row = new JsonObject();
		row.addProperty("RowGuid", name);
		row.addProperty("BiaoDuanNo", "NO-" + name);
		row.addProperty("BiaoDuanName", name);
		row.addProperty("IsKaibiao", opened);
		row.addProperty("Kaibiaodate", day.toString());
		row.addProperty("Kaibiaoroom", "第一开标室");
		// Every edit of server.data in these tests holds the server's monitor like this.
		synchronized (server) {
			server.data.getAsJsonArray("schedules").add(row);
		}
	}

	/**
	 * DayOfWeek runs Monday=1 to Sunday=7, so value % 7 counts days since Sunday. A month starting
	 * on a Wednesday (3) steps back three days; one starting on a Sunday (7 % 7 = 0) starts at day
	 * 1 itself.
	 */
	private static LocalDate firstCell(YearMonth month) { // Sunday first
		return month.atDay(1).minusDays(month.atDay(1).getDayOfWeek().getValue() % 7);
	}

	/**
	 * Pads forward to the Saturday: a month ending Thursday (4) gains 2 days, one ending Saturday
	 * (6) gains 0, and one ending Sunday (0) gains 6.
	 */
	private static LocalDate lastCell(YearMonth month) {
		return month.atEndOfMonth().plusDays(6 - month.atEndOfMonth().getDayOfWeek().getValue() % 7);
	}

	/**
	 * Sunday to Saturday inclusive is always a multiple of seven days, so this also checks that
	 * the grid holds whole weeks only.
	 */
	private static void assertGrid(List<TBScheduleCalendarModel> cells, YearMonth month) {
		assertEquals(ChronoUnit.DAYS.between(firstCell(month), lastCell(month)) + 1, cells.size());
		assertEquals(firstCell(month).toString(), cells.get(0).dateStr);
		assertEquals(lastCell(month).toString(), cells.get(cells.size() - 1).dateStr);
	}

	private static TBScheduleCalendarModel cell(List<TBScheduleCalendarModel> cells, LocalDate day) {
		for (TBScheduleCalendarModel model : cells)
			if (model.dateStr.equals(day.toString()))
				return model;
		// Null means the day is not in the grid (yet), which keeps awaitDots polling.
		return null;
	}

	/** The grid asks for its month 200 ms after it is built. */
	private static void awaitDots(List<TBScheduleCalendarModel> cells, LocalDate day, String dot) {
		// Advancing the paused main looper past that delay fires the request; the answer may land
		// later, so the dot is polled rather than asserted once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> cell(cells, day) != null && dot.equals(cell(cells, day).hasSchedule));
	}

	@Test
	public void monthGridSwipeAndADayWithTwoSections() {
		loginAsAdmin();
		LocalDate today = LocalDate.now();
		YearMonth month = YearMonth.from(today);
		// Today's own row would make a third section on the 20th, so the 21st is used when today
		// is the 20th.
		LocalDate day = month.atDay(today.getDayOfMonth() == 20 ? 21 : 20);
		addSchedule(day, "一标段", "1");
		addSchedule(day, "二标段", "0");
		// This row may fall in the next month's days; awaitDots waits for it below.
		addSchedule(lastCell(month), "末格标段", "0");
		// Only visible after the swipe, where its "1" dot is awaited.
		addSchedule(month.plusMonths(1).atDay(10), "下月标段", "1");
		addSchedule(today, "今日标段", "0");

		TBRScheduleActivity screen = start(TBRScheduleActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.gvCalendar);
		// The same list is checked again after the swipe, so the adapter must refill this list in
		// place.
		List<TBScheduleCalendarModel> cells = ((TBScheduleCalendarAdapter) grid.getAdapter()).list;
		awaitDots(cells, lastCell(month), "0"); // the request spans first to last cell
		assertGrid(cells, month);
		// With one opened and one unopened section, the day's dot is "1".
		assertEquals("1", cell(cells, day).hasSchedule);
		ExpandableListView sections = (ExpandableListView) screen.findViewById(R.id.lv);
		ExpandableListAdapter adapter = sections.getExpandableListAdapter();
		// today's openings show once the month has loaded
		assertEquals("今日标段", ((TBScheduleModel) adapter.getGroup(adapter.getGroupCount() - 1)).BiaoDuanName);
		assertEquals("今天", cell(cells, today).dayofmonth);
		// The weekday index is value % 7, e.g. Wednesday (3) picks the fourth character and Sunday
		// (0) the first.
		assertEquals("周" + "日一二三四五六".charAt(today.getDayOfWeek().getValue() % 7),
				((TextView) screen.findViewById(R.id.tv_week)).getText().toString());

		int position = cells.indexOf(cell(cells, day));
		grid.performItemClick(grid.getChildAt(position), position, position);
		// One group per row seeded on that day; the unopened one has four child lines, its number
		// first and its open status last.
		assertEquals(2, adapter.getGroupCount());
		assertEquals(4, adapter.getChildrenCount(1));
		assertEquals("标段编号:NO-二标段", adapter.getChild(1, 0));
		assertEquals("未开标", adapter.getChild(1, 3));
		// Lets posted layout work run so the group's row exists before expanding.
		shadowOf(Looper.getMainLooper()).idle();
		sections.expandGroup(0);
		assertNotNull(sections.getChildAt(0).findViewById(R.id.ivIcon).getAnimation()); // the arrow turns

		long now = SystemClock.uptimeMillis();
		// A press at x 300 released 50 ms later at x 100 is a 200-pixel leftward swipe, which
		// moves to the next month.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 10, 0));
		awaitDots(cells, month.plusMonths(1).atDay(10), "1");
		assertGrid(cells, month.plusMonths(1));
		// The title is the month number plus 月; after a December the expected text is "1月".
		assertEquals((month.plusMonths(1).getMonthValue()) + "月", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
	}
}
