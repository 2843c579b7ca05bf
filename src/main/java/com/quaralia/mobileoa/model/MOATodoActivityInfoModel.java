/*
 * The workflow step a to-do currently sits in, with its display name.
 */
package com.quaralia.mobileoa.model;

/** 待办所在的流程活动 */
public class MOATodoActivityInfoModel {
	public String ActivityDispName;
	public String ActivityGuid;
	public String ActivityName;
	public String SplitType;
	public String CanPDFSign;
}
