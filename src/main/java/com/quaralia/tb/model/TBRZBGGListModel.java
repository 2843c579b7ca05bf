/*
 * Holds six public string fields, with no behavior or validation.
 */
package com.quaralia.tb.model;

public class TBRZBGGListModel {
	public String Gonggaotitle;

	public String RowGuid;

	public String Url;

	public String Ggsenderdate;

	public String Ggtype;
	
	public String PviGuid;
}
