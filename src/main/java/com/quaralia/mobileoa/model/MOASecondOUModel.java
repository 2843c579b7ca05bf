/*
 * A user's extra department post, linking UserGuid to OUGuid with title and phone.
 */
package com.quaralia.mobileoa.model;

/** 兼职 */
public class MOASecondOUModel {
	public String OUGuid;
	public String OrderNumber;
	public String Tel;
	public String Title;
	public String UserGuid;
	public String User_OrderNumber;
}
