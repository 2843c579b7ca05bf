/*
 * One history step; the detail screen shows step, user and date, then the opinion.
 */
package com.quaralia.mobileoa.model;

/** 流程历史的一步 */
public class MOAFlowInfoModel {
	public String ActivityName;
	public String UserName;
	public String HandleDate;
	public String Opinion;
}
