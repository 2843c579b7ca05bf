/*
 * Builds a request that records one app start, carrying the stored user's GUID, the device type
 * and the app version, and sends it through TBCommonAction when execute is called.
 */
package com.quaralia.bq.task;

import android.content.Context;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.frame.core.utils.SessionInitializer;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 记录一次启动 */
public class YB_LoginTimesTask extends RefreshHost {
  /**
   * Must be set before execute runs, because the version name is read from it.
   */
  public Context context;

  public YB_LoginTimesTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("DeviceType", "android");
    paras.addProperty("AppVersion", SessionInitializer.getVersionName(context));
    return TBCommonAction.request(paras, "User_AddLoginTimes");
  }
}
