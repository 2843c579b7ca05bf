/*
 * Requests the department list from OU_GetList with only the stored MOA_KEY_UserGuid and returns
 * the reply unchanged.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 同步部门 */
public class OuSyncTask extends RefreshHost {
  public OuSyncTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    return TBCommonAction.request(paras, "OU_GetList");
  }
}
