/*
 * A step an operation can move to; DefaultTransactorList and TransactorFilterList each hold a
 * single MOATransactorModel, not a list.
 */
package com.quaralia.mobileoa.model;

/** 操作的目标活动 */
public class MOATargetActivityInfoModel {
	public String ActivityGuid;
	public String ActivityName;
	public String Is_TargetTransactor_Editable;
	public String TransactorAllowMaxCount;
	public String Is_ShowSelectUser;
	public MOATransactorModel DefaultTransactorList;
	public MOATransactorModel TransactorFilterList;
}
