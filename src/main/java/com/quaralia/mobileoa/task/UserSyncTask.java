/*
 * Fetches one page of users from User_GetList; the caller sets pageIndex and pageSize before the
 * task runs.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 分页同步人员 */
public class UserSyncTask extends RefreshHost {
  public String pageIndex;
  public int pageSize;

  public UserSyncTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("CurrentPageIndex", pageIndex);
    // PageSize goes out as a string, like CurrentPageIndex, so a pageSize of 50 is sent as "50"
    // and an unset pageSize is sent as "0".
    paras.addProperty("PageSize", String.valueOf(pageSize));
    return TBCommonAction.request(paras, "User_GetList");
  }
}
