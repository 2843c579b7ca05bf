/*
 * Fetches one page of the ZBGG_GetList listing: execute packs the stored UserGuid with the
 * caller-set KeyWord, CurrentPageIndex and PageSize into a JSON body for TBCommonAction.request.
 * Set those fields before execution; any left null is written as JSON null.
 */
package com.quaralia.tb.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

public class ZBGG_GetList_Task extends RefreshHost {
  public String KeyWord; //关键字

  public String CurrentPageIndex; //页码

  public String PageSize; //行数

  public ZBGG_GetList_Task(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }


  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("KeyWord", KeyWord);
    paras.addProperty("CurrentPageIndex", CurrentPageIndex);
    paras.addProperty("PageSize", PageSize);
    return TBCommonAction.request(paras, "ZBGG_GetList");
  }
}
