/*
 * One transactor, identified by user guid and display name.
 */
package com.quaralia.mobileoa.model;

/** 办理人 */
public class MOATransactorModel {
	public String UserGuid;
	public String UserName;
}
