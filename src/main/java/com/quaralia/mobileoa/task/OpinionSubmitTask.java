/*
 * Sends the same opinion payload as its parent, but to Workflow_Submit instead of Workflow_Agree.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;

/** 提交当前待办的办理意见 */
public class OpinionSubmitTask extends OpinionAgreeTask {
  public OpinionSubmitTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  protected String methodName() {
    return "Workflow_Submit";
  }
}
