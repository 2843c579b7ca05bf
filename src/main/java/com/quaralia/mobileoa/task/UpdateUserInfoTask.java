/*
 * Sends User_UpdateInfo with the four public fields, which the caller sets before the task runs,
 * and returns TBCommonAction.request's reply.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 修改人员信息 */
public class UpdateUserInfoTask extends RefreshHost {
  public String extraParam;
  public String userGuid;
  public String jsonParams;
  public String ouGuid;

  public UpdateUserInfoTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    // The user comes from this field, not from the stored login, and a field left null goes out as
    // JSON null because Gson's addProperty turns a null string into JsonNull.
    paras.addProperty("UserGuid", userGuid);
    paras.addProperty("OUGuid", ouGuid);
    paras.addProperty("ExtraParam", extraParam);
    paras.addProperty("JsonParams", jsonParams);
    return TBCommonAction.request(paras, "User_UpdateInfo");
  }
}
