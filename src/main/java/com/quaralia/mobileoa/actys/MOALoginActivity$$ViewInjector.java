/*
 * Binds MOALoginActivity's views and click handlers. inject looks up each required view by id from
 * source, casts it into the target's field, and attaches debounced click listeners that call
 * go2platformSet and login on the target. The description strings name the field or method, so
 * ButterKnife's error for a missing view says which binding failed. reset clears the three view
 * fields.
 */
package com.quaralia.mobileoa.actys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class MOALoginActivity$$ViewInjector<T extends MOALoginActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target,
            Object source) {
        View loginIdView = (View) finder.findRequiredView(source,
                R.id.etLoginId,
                "field 'etLoginId'");
        target.etLoginId = finder.<EditText> castView(loginIdView,
                R.id.etLoginId,
                "field 'etLoginId'");
        // The description says etPassword while the id is etPsw; lookup uses only the id.
        View passwordView = (View) finder.findRequiredView(source,
                R.id.etPsw,
                "field 'etPassword'");
        target.etPassword = finder.<EditText> castView(passwordView,
                R.id.etPsw, "field 'etPassword'");
        View setPlatformView = (View) finder.findRequiredView(source,
                R.id.ivSetPlatform,
                "field 'ivSetPlatform' and method 'go2platformSet'");
        target.ivSetPlatform = ((ImageView) finder.castView(setPlatformView,
                R.id.ivSetPlatform, "field 'ivSetPlatform'"));
        // The debouncing listener ignores a repeat click that arrives before the previous one is
        // handled, so a quick double tap opens the settings screen once.
        setPlatformView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.go2platformSet();
            }
        });
        ((View) finder.findRequiredView(source,
                R.id.btLogin, "method 'login'"))
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        target.login();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // The login button is bound only to a method and has no field, so just these three fields
        // are cleared.
        target.etLoginId = null;
        target.etPassword = null;
        target.ivSetPlatform = null;
    }
}
