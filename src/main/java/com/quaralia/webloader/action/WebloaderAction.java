/*
 * Builds an EJSModel from the extras of the intent that launched a page screen.
 */
package com.quaralia.webloader.action;

import android.content.Intent;

import com.quaralia.webloader.model.EJSModel;

public class WebloaderAction {
	/** The page model of a launching intent; PAGE_TITLE, else viewtitle, is the title. */
	public static EJSModel getEJSModel(Intent intent) {
		EJSModel model = new EJSModel();
		model.pageUrl = intent.getStringExtra("PAGE_URL");
		model.pageTitle = intent.getStringExtra("PAGE_TITLE");
		// Only a missing PAGE_TITLE falls back to viewtitle; an empty PAGE_TITLE is kept as the
		// title.
		if (model.pageTitle == null)
			model.pageTitle = intent.getStringExtra("viewtitle");
		// Each boolean passes the model's own default as the fallback, so an absent extra keeps
		// EJSModel's value; for example, showBackButton stays true.
		model.hrefEnable = intent.getBooleanExtra("hrefEnable", model.hrefEnable);
		model.showBackButton = intent.getBooleanExtra("showBackButton", model.showBackButton);
		model.autoHideLoading = intent.getBooleanExtra("autoHideLoading", model.autoHideLoading);
		model.showLoadProgress = intent.getBooleanExtra("showLoadProgress", model.showLoadProgress);
		model.showNavigation = intent.getBooleanExtra("showNavigation", model.showNavigation);
		model.isListenerSysBack = intent.getBooleanExtra("isListenerSysBack", model.isListenerSysBack);
		return model;
	}
}
