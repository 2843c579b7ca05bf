/*
 * A net disk file with its folder, department, size and upload date.
 */
package com.quaralia.mobileoa.model;

/** 网盘文件 */
public class MOANetDiskFileInfoModel {
	public String FileGuid;
	public String FileName;
	public String FileSize;
	public String FolderGuid;
	public String OUGuid;
	public String UploadDate;
}
