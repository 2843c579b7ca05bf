/*
 * Reads each listed file into a Base64 object with FileUploadTask.toFileJson, then posts them with
 * attachGuid and moduleName for the stored user to NetDisk_Upload.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/** 上传文件到网盘文件夹 attachGuid; 每个 map 有 "FilePath" 与 "FileName" */
public class NetDiskUploadTask extends RefreshHost {
  public List<HashMap<String, Object>> files;
  public String attachGuid;
  public String moduleName;

  public NetDiskUploadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("AttachGuid", attachGuid);
    paras.addProperty("ModuleName", moduleName);
    JsonArray array = new JsonArray();
    try {
      for (HashMap<String, Object> file : files)
        array.add(FileUploadTask.toFileJson(file.get("FilePath").toString(), file.get("FileName").toString()));
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    paras.add("Files", array);
    return TBCommonAction.request(paras, "NetDisk_Upload");
  }
}
