/*
 * One operation on a to-do; the detail screen shows OperationName as a button and requires an
 * opinion only when Is_RequireOpinion is "1".
 */
package com.quaralia.mobileoa.model;

import java.util.List;

/** 待办操作 */
public class MOAOperationModel {
	public String OperationGuid;
	public String OperationName;
	public String Is_RequireOpinion;
	public String Is_ShowOperationPage;
	public String DefaultOpinion;
	public String IsSongPY;
	public String PYNeedUsers;
	public String OperationType;
	public List<MOATargetActivityInfoModel> TargetActivityList;
}
