/*
 * Asks the server method OU_GetPartTimeList for the logged-in user's part-time list. It sends the
 * UserGuid saved in ConfigStore, and the task's result is whatever TBCommonAction.request returns.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 同步兼职 */
public class SecondOuSyncTask extends RefreshHost {
  public SecondOuSyncTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    return TBCommonAction.request(paras, "OU_GetPartTimeList");
  }
}
