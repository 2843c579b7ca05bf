/*
 * One message with sender name and send time, all held as strings.
 */
package com.quaralia.mobileoa.model;

/** 消息 */
public class MOAMessageInfoModel {
	public String MessageGuid;
	public String Title;
	public String Content;
	public String SendUserName;
	public String SendTime;
}
