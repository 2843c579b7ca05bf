/*
 * Requests User_GetWaitHandleCount through TBCommonAction.request. The request body carries just
 * the UserGuid read from ConfigStore at execute time, and the what code and listener are passed to
 * RefreshHost.
 */
package com.quaralia.tb.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

public class User_GetWaitHandleCount extends RefreshHost {
  public String KeyWord; //关键字

  public String CurrentPageIndex; //页码

  public String PageSize; //行数

  public User_GetWaitHandleCount(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }


  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    return TBCommonAction.request(paras, "User_GetWaitHandleCount");
  }
}
