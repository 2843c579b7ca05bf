/*
 * Calls NetDisk_DeleteFile for the stored user, sending both the file's guid and its name, and
 * returns the reply. Set both fields first, because an unset one goes out as JSON null.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 删除网盘文件 */
public class DeleteFileTask extends RefreshHost {
  public String fileGuid;
  public String fileName;

  public DeleteFileTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("FileGuid", fileGuid);
    paras.addProperty("FileName", fileName);
    return TBCommonAction.request(paras, "NetDisk_DeleteFile");
  }
}
