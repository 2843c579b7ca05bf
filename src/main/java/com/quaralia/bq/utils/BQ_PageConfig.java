package com.quaralia.bq.utils;

import com.quaralia.mobileoa.utils.MOABaseInfo;

/** Addresses of the main tabs' pages, under the page address of the settings. */
public class BQ_PageConfig {
	public static String BusinessPartner = MOABaseInfo.getPageUrl() + "/pages/partner/partner_list.html";
	public static String TendersElectronic = MOABaseInfo.getPageUrl() + "/pages/tender/tender_list.html";
	public static String MySubscription = MOABaseInfo.getPageUrl() + "/pages/tender/my_subscription.html";
	public static String Software = MOABaseInfo.getPageUrl() + "/pages/message/message_list.html";
	public static String MyUrl = MOABaseInfo.getPageUrl() + "/pages/my/my_center.html";
}
