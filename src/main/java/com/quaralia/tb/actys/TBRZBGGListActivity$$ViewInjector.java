/*
 * Binds the ListView with id lv from the given source to TBRZBGGListActivity's mlistview on
 * inject, failing if that view is absent, and clears the field on reset.
 */
package com.quaralia.tb.actys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class TBRZBGGListActivity$$ViewInjector<T extends TBRZBGGListActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv, "field 'mlistview'");
        target.mlistview = finder.castView(view, R.id.lv, "field 'mlistview'");

    }

    @Override
    public void reset(T target) {
        target.mlistview = null;

    }
}
