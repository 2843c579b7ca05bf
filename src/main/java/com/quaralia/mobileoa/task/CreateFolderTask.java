package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 在网盘根目录创建文件夹 */
public class CreateFolderTask extends RefreshHost {
  public String folderName;

  public CreateFolderTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("FolderName", folderName);
    paras.addProperty("ParentGuid", "");
    return TBCommonAction.request(paras, "NetDisk_CreateFolder");
  }
}
