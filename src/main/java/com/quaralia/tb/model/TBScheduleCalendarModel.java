package com.quaralia.tb.model;

public class TBScheduleCalendarModel {

  public String hasSchedule = "-1"; //-1:无 0、1：有(当天首个日程的 IsKaibiao)

  public String dateStr; //yyyy-mm-dd

  public String dayofmonth; //每月的几号

  public String chineseDay;

  public String isToday = "0"; //日期里：0没有	1有  

  public String isShowMonth = "1";//日期里：0没有	1有 
  
  public String isSelected = "0";//日期里：0没有点中	1点中了 
}
