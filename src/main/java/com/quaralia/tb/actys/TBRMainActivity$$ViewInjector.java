/*
 * Binds the view with id drawerLayout to the activity's mDrawerLayout field in inject, failing
 * with the given field description if that view is missing, and sets the field back to null in
 * reset.
 */
package com.quaralia.tb.actys;

import android.view.View;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class TBRMainActivity$$ViewInjector<T extends com.quaralia.tb.actys.TBRMainActivity>
implements ButterKnife.Injector<T>
{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
  }

  @Override public void reset(T target) {
    target.mDrawerLayout = null;
  }
}
