/*
 * A common opinion; the detail screen offers only its Opinion text.
 */
package com.quaralia.mobileoa.model;

/** 常用意见 */
public class MOATodoOpinionModel {
	public String OpinionGuid;
	public String Opinion;
}
