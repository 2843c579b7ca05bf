/*
 * One home app entry from androidphone.xml; AppGridAdapter shows moduleName and loads icon.
 */
package com.quaralia.mobileoa.model;

/** 首页应用，取自 androidphone.xml 的 app 节点 */
public class MOAAppConfigModel {
	public String type;
	public String moduleName;
	public String className;
	public String icon;
	public String params;
	public String packageName;
	public String appUrl;
}
