/*
 * Sends LoginID, FilePath and FileName to User_UploadPhoto and returns the reply; the user is
 * keyed by login id rather than by the stored user guid.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 设置用户头像 */
public class AvatarUploadTask extends RefreshHost {
  public String loginId;
  public String encodedFilePath;
  public String encodedFileName;

  public AvatarUploadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("LoginID", loginId);
    // Both values are sent exactly as set; this task does no encoding of its own.
    paras.addProperty("FilePath", encodedFilePath);
    paras.addProperty("FileName", encodedFileName);
    return TBCommonAction.request(paras, "User_UploadPhoto");
  }
}
