/*
 * Builds the request for the server method Handle_GetTPBidderUnHandleList and hands it to
 * TBCommonAction.request when execute runs. The body holds the caller-set public fields plus the
 * stored user GUID. Set those fields before execution; Gson writes any left null as JSON null.
 */
package com.quaralia.tb.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

public class Handle_GetTPBidderUnHandleList_Task extends RefreshHost {
  public String KeyWord; //关键字

  public String HandleType;

  public String CurrentPageIndex; //页码

  public String PageSize; //行数

  public String MessageType;

  public Handle_GetTPBidderUnHandleList_Task(int what,
      RefreshHost.RefreshListener listener) {
    super(what, listener);
  }


  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    // UserGuid comes from ConfigStore, not from a field, so it is read again on every execute.
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("KeyWord", KeyWord);
    paras.addProperty("HandleType", HandleType);
    paras.addProperty("CurrentPageIndex", CurrentPageIndex);
    paras.addProperty("PageSize", PageSize);
    paras.addProperty("MessageType", MessageType);
    return TBCommonAction.request(paras, "Handle_GetTPBidderUnHandleList");
  }
}
