/*
 * Reads each local path in files, wraps it as a FileName and Base64 FileContent object, and posts
 * the array with the stored user guid to File_Upload. toFileJson is shared with NetDiskUploadTask.
 */
package com.quaralia.mobileoa.task;

import android.util.Base64;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** 上传消息附件(本地文件路径) */
public class FileUploadTask extends RefreshHost {
  public String[] files;

  public FileUploadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  /** {FileName, FileContent}: the file's bytes as Base64. */
  static JsonObject toFileJson(String path, String fileName) throws IOException {
    JsonObject file = new JsonObject();
    file.addProperty("FileName", fileName);
    // Reads the whole file into memory. NO_WRAP keeps the Base64 on one line, and the text is a
    // third larger: 3,000 bytes become 4,000 characters.
    file.addProperty("FileContent", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
    return file;
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    JsonArray array = new JsonArray();
    try {
      for (String path : files)
        array.add(toFileJson(path, new File(path).getName()));
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    paras.add("Files", array);
    return TBCommonAction.request(paras, "File_Upload");
  }
}
