/*
 * One to-do row; the list adapter uses CanHanle to decide whether a tap opens it.
 */
package com.quaralia.mobileoa.model;

/** 待办列表的一条 */
public class MOATodoHandleModel {
	public String MessageItemGuid;
	public String Title;
	public String SenderName;
	public String GenerateDate;
	public String HandleType;
	public String MessageType;
	public String CanHanle;
}
