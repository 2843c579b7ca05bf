/*
 * Fetches all schedule entries in one time window with a single KaibiaoSchedule_GetList call. Only
 * the start and end times vary; the other filters are sent empty and paging is fixed at page 1 of
 * 1000 rows.
 */
package com.quaralia.tb.task;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

public class KaibiaoSchedule_GetListTask extends BaseTask {
  public String KaibiaoTimeStart; //开标开始时间  表示：要查询哪个时间段的标段

  /**
   * Defaults to "", so an unset end time is sent as an empty string, while an unset
   * KaibiaoTimeStart goes out as JSON null.
   */
  public String KaibiaoTimeEnd = ""; //开标结束时间	

  @Override
  public Object execute() {
    JsonObject paras = new JsonObject();
    paras.addProperty("UserGuid", ConfigStore.getValue("MOA_KEY_UserGuid"));
    paras.addProperty("KeyWord", "");
    paras.addProperty("IsKaibiao", "");
    paras.addProperty("KaibiaoStatus", "");
    paras.addProperty("KaibiaoTimeStart", KaibiaoTimeStart);
    paras.addProperty("KaibiaoTimeEnd", KaibiaoTimeEnd);
    paras.addProperty("CurrentPageIndex", "1");
    paras.addProperty("PageSize", "1000");
    return TBCommonAction.request(paras, "KaibiaoSchedule_GetList");
  }
}
