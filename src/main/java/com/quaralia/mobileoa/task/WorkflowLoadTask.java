package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 加载待办的流程信息 */
public class WorkflowLoadTask extends RefreshHost {
  public WorkflowLoadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  protected String methodName() {
    return "Workflow_GetInfo";
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    // This static is read when execute runs, so it must already hold the wanted item by then.
    paras.addProperty("MessageItemGuid", TodoAction.messageItemGuid);
    return TBCommonAction.request(paras, methodName());
  }
}
