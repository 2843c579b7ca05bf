package com.quaralia.webloader.model;

/** How EJSFragment shows a page; see WebloaderAction.getEJSModel for the extras behind each. */
public class EJSModel {
	public String pageUrl;
	public String pageTitle;
	/** Links open in the same page; else each opens in a new page screen. */
	public boolean hrefEnable = false;
	public boolean showBackButton = true;
	/** The loading dialog shows until the page has finished. */
	public boolean autoHideLoading = true;
	public boolean showLoadProgress = true;
	public boolean showNavigation = true;
	/** The page handles back itself through onClickBackEJS. */
	public boolean isListenerSysBack = false;
}
