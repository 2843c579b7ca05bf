/*
 * Asks NetDisk_Copy to copy sourceGuid into targetGuid for the stored MOA_KEY_UserGuid and returns
 * the reply.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 复制文件(isFile 1)或文件夹(0)到目标文件夹 */
public class CopyFileTask extends RefreshHost {
  public String sourceGuid;
  public long isFile;
  public String targetGuid;

  public CopyFileTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("SourceGuid", sourceGuid);
    // The long goes out as decimal text, so 1 becomes "1" and 0 becomes "0"; other values are sent
    // unchecked.
    paras.addProperty("IsFile", String.valueOf(isFile));
    paras.addProperty("TargetGuid", targetGuid);
    return TBCommonAction.request(paras, "NetDisk_Copy");
  }
}
