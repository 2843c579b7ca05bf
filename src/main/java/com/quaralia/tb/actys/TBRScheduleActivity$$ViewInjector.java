/*
 * Binds the seven view fields of the schedule screen by id, failing with the given field
 * description when a view is missing, and forwards item clicks on the calendar grid to
 * onGVItemClick. reset sets the same seven fields back to null.
 */
package com.quaralia.tb.actys;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class TBRScheduleActivity$$ViewInjector<T extends com.quaralia.tb.actys.TBRScheduleActivity>
implements ButterKnife.Injector<T>
{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llCalendar, "field 'llCalendar'");
    target.llCalendar = finder.castView(view, R.id.llCalendar, "field 'llCalendar'");
    // The grid's lookup description names both the field and the click method because one view
    // serves both. The view is cast to AdapterView so the item listener can be attached.
    view = finder.findRequiredView(source, R.id.gvCalendar, "field 'gvCalendar' and method 'onGVItemClick'");
    target.gvCalendar = finder.castView(view, R.id.gvCalendar, "field 'gvCalendar'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes parent, view, position and id through unchanged.
          target.onGVItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.btn_todo, "field 'btnTodo'");
    target.btnTodo = finder.castView(view, R.id.btn_todo, "field 'btnTodo'");
  }

  /**
   * Only the fields are cleared; the item click listener attached in inject stays on the grid.
   */
  @Override public void reset(T target) {
    target.llCalendar = null;
    target.gvCalendar = null;
    target.lv = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.btnTodo = null;
  }
}
