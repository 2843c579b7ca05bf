/*
 * A directory person with department link, contact numbers and photo URL. Every field is a string,
 * numeric ones such as OrderNumber and SequenceId included, so they compare as text unless parsed.
 */
package com.quaralia.mobileoa.model;

/** 人员 */
public class MOAUserModel {
	public String UserGuid;
	public String LoginID;
	public String DisplayName;
	public String OUGuid;
	public String OrderNumber;
	public String Title;
	public String TelephoneOffice;
	public String TelephoneHome;
	public String Mobile;
	public String Email;
	public String Sex;
	public String Fax;
	public String PostalAddress;
	public String PostalCode;
	public String PhotoUrl;
	public String Description;
	public String ShortMobile;
	public String QQNumber;
	public String NTXExtNumber;
	public String NamePYShou;
	public String SequenceId;
	public String Mark;
}
