/*
 * Logs in again with the stored MOA_KEY_LoginId and MOA_KEY_PSW, passing the password on without
 * encoding it.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.BaseTask;

/** 用保存的登录名和已编码的密码重新登录 */
public class MOALoginTask extends BaseTask {
  @Override
  public Object execute() {
    return LoginRequest.login(ConfigStore.getValue("MOA_KEY_LoginId"), ConfigStore.getValue("MOA_KEY_PSW"));
  }
}
