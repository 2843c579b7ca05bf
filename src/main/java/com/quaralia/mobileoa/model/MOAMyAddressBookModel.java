/*
 * A person in the personal address book, by guid and name.
 */
package com.quaralia.mobileoa.model;

/** 个人通讯录中的人 */
public class MOAMyAddressBookModel {
	public String ObjectGuid;
	public String ObjectName;
}
