/*
 * Sends content to target through Message_Send for the stored user and returns the reply. Set both
 * fields before execute, since an unset one is sent as JSON null.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 发送消息 */
public class MessageSendTask extends RefreshHost {
  public String content;
  public String target;

  public MessageSendTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("Content", content);
    paras.addProperty("Target", target);
    return TBCommonAction.request(paras, "Message_Send");
  }
}
