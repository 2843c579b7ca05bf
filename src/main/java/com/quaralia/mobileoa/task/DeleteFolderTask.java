/*
 * Calls NetDisk_DeleteFolder with folderGuid for the stored MOA_KEY_UserGuid and returns the
 * reply. folderGuid must be set before execute runs, since an unset field is sent as JSON null.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 删除网盘文件夹及其内容 */
public class DeleteFolderTask extends RefreshHost {
  public String folderGuid;

  public DeleteFolderTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("FolderGuid", folderGuid);
    return TBCommonAction.request(paras, "NetDisk_DeleteFolder");
  }
}
