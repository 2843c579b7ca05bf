/*
 * Logs in through User_Login. execute encodes the plain password with PasswordUtil first, while
 * the static login takes an already encoded one and is shared with MOALoginTask.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.security.PasswordUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 登录: 发送登录名和编码后的密码 */
public class LoginRequest extends BaseTask {
  public String loginId;
  public String password;

  static Object login(String loginId, String encodedPassword) {
    JsonObject paras = new JsonObject();
    paras.addProperty("LoginID", loginId);
    paras.addProperty("Password", encodedPassword);
    return TBCommonAction.request(paras, "User_Login");
  }

  @Override
  public Object execute() {
    return login(loginId, PasswordUtil.encode(password));
  }
}
