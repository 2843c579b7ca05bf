/*
 * Posts Extension and ImageData for the stored user to Image_Upload and returns the reply.
 * imageData must already be Base64 text, because nothing here encodes it.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 上传 Base64 图片 */
public class ImageUploadTask extends RefreshHost {
  public String extension;
  public String imageData;

  public ImageUploadTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("Extension", extension);
    paras.addProperty("ImageData", imageData);
    return TBCommonAction.request(paras, "Image_Upload");
  }
}
