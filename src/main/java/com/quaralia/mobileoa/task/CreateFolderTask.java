/*
 * Calls NetDisk_CreateFolder to create folderName under parentGuid for the stored user and returns
 * the reply.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 在网盘文件夹 parentGuid 下创建文件夹（为空时在根目录） */
public class CreateFolderTask extends RefreshHost {
  public String folderName;
  public String parentGuid;

  public CreateFolderTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("FolderName", folderName);
    // Null is replaced by an empty string, so the request carries "" rather than JSON null; the
    // class comment ties "" to the root.
    paras.addProperty("ParentGuid", parentGuid == null ? "" : parentGuid);
    return TBCommonAction.request(paras, "NetDisk_CreateFolder");
  }
}
