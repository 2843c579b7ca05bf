/*
 * Extends TabModel with the page URL a tab loads and an icon image URL; CustomFrmBar uses the
 * drawable instead when imgeurl is empty.
 */
package com.quaralia.yb.model;

import android.app.Fragment;

import com.quaralia.frame.core.controls.model.TabModel;

public class YBTabIconModel extends TabModel {
	
	public String url;
	public String imgeurl;
		
	public YBTabIconModel(String strTitle, int normalIcon, int selectedIcon,
			Fragment fragment, String url,String imgeurl) {
		super(strTitle, normalIcon, selectedIcon, fragment);
		this.url = url;
		this.imgeurl = imgeurl;
	} 
	
	
}
