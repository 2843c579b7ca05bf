/*
 * A personal address book group, identified by guid and name.
 */
package com.quaralia.mobileoa.model;

/** 个人通讯录分组 */
public class MOAMyAddressGroupModel {
	public String GroupGuid;
	public String GroupName;
}
