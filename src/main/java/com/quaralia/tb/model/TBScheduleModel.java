/*
 * A schedule row of public strings; it is Serializable, so instances can be placed in Intent
 * extras.
 */
package com.quaralia.tb.model;

import java.io.Serializable;

public class TBScheduleModel  implements Serializable  {
  public String RowGuid;

  public String BiaoDuanNo;

  public String BiaoDuanName; //标段名称

  public String IsKaibiao; //开标状态

  public String Kaibiaodate; //开标时间

  public String Kaibiaoroom; //开标室

  public String Url;
}
