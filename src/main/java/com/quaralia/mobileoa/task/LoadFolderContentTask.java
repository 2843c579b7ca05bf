/*
 * Fetches a folder's contents from NetDisk_GetFolderContent for the stored user, passing Scope and
 * OUGuid to narrow them, and returns the reply.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 文件夹内容; scope 为 ALL 时全部, 否则只取 ouGuid 部门的 */
public class LoadFolderContentTask extends RefreshHost {
  public String folderGuid;
  /**
   * Both default to "", so a caller that sets only folderGuid sends empty strings, not null.
   */
  public String scope = "";
  public String ouGuid = "";

  public LoadFolderContentTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("FolderGuid", folderGuid);
    paras.addProperty("Scope", scope);
    paras.addProperty("OUGuid", ouGuid);
    return TBCommonAction.request(paras, "NetDisk_GetFolderContent");
  }
}
