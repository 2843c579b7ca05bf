/*
 * Sends a signature to the server method Signature_Save and returns TBCommonAction.request's reply
 * as the result. The request carries the stored UserGuid plus the signerId and signatureData
 * fields, which the caller sets before the task runs.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/** 保存签批 */
public class SignatureSaveTask extends RefreshHost {
  public String signerId;
  public String signatureData;

  public SignatureSaveTask(int what, RefreshHost.RefreshListener listener) {
    super(what, listener);
  }

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("SignerId", signerId);
    paras.addProperty("SignatureData", signatureData);
    return TBCommonAction.request(paras, "Signature_Save");
  }
}
