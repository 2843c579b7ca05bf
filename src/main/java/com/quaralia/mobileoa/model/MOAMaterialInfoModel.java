/*
 * A workflow material: its guid, name, type and download URL.
 */
package com.quaralia.mobileoa.model;

/** 流程材料 */
public class MOAMaterialInfoModel {
	public String MaterialGuid;
	public String MaterialName;
	public String MaterialType;
	public String DownLoadUrl;
}
