/*
 * Requests the address book list from AddressBook_GetList with the caller-set userGuid, ouGuid and
 * extraParam, and returns TBCommonAction's reply unchanged.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 同步个人通讯录 */
public class AddressSyncTask extends RefreshHost {
  public String extraParam;
  public String ouGuid;
  public String userGuid;

  public AddressSyncTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    // Taken from the field, not from the stored MOA_KEY_UserGuid; Gson sends an unset field as
    // JSON null.
    paras.addProperty("UserGuid", userGuid);
    paras.addProperty("OUGuid", ouGuid);
    paras.addProperty("ExtraParam", extraParam);
    return TBCommonAction.request(paras, "AddressBook_GetList");
  }
}
