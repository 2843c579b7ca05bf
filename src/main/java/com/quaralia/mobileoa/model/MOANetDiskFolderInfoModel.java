/*
 * A net disk folder, with its parent, department and creation date.
 */
package com.quaralia.mobileoa.model;

/** 网盘文件夹 */
public class MOANetDiskFolderInfoModel {
	public String FolderGuid;
	public String FolderName;
	public String ParentGuid;
	public String OUGuid;
	public String CreateDate;
}
