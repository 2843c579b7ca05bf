package com.quaralia.common;

import com.quaralia.tb.action.TBCommonAction;

/** Steps of every login. */
public class LoginHelper {
	/** What is left of an earlier login goes, so a failed attempt leaves no half session. */
	public static void beforeLogin() {
		TBCommonAction.quitLogin();
	}
}
