package com.quaralia.mobileoa.action;

import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.tb.action.TBCommonAction;

/** Shows the photo of the user whose login id is typed, when the local contacts know them. */
public class UserInfoAction {
	private final MOALoginActivity activity;

	public UserInfoAction(MOALoginActivity activity) {
		this.activity = activity;
	}

	public void loadByLoginId(String loginId) {
		String userGuid = new SyncAction(activity).getUserGuidByLoginId(loginId);
		activity.displayPhoto(userGuid.length() == 0 ? "" : TBCommonAction.getRealPhotoUrl(userGuid));
	}
}
