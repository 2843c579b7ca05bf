package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 同意当前待办, 附上意见 */
public class OpinionAgreeTask extends RefreshHost {
  public String opinion;

  public OpinionAgreeTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  protected String methodName() {
    return "Workflow_Agree";
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    // These statics are read at execute time, so they must already describe the to-do being
    // handled.
    paras.addProperty("MessageItemGuid", TodoAction.messageItemGuid);
    paras.addProperty("WorkItemGuid", TodoAction.workItemGuid);
    paras.addProperty("ProcessVersionInstanceGuid", TodoAction.processVersionGuid);
    paras.addProperty("Opinion", opinion);
    return TBCommonAction.request(paras, methodName());
  }
}
