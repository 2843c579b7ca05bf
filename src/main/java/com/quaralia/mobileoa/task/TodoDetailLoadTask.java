/*
 * Loads a to-do's read-only detail by sending WorkflowLoadTask's parameters to Workflow_GetDetail
 * instead of Workflow_GetInfo.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;

/** 加载待办详情(只读) */
public class TodoDetailLoadTask extends WorkflowLoadTask {
  public TodoDetailLoadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  protected String methodName() {
    return "Workflow_GetDetail";
  }
}
