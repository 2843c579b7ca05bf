/*
 * Starts the task that fetches one page of award notices for the host activity. getListByJson
 * turns a reply's UserArea.InfoList into TBRZBGGListModel objects with Gson.
 */
package com.quaralia.tb.action;

import android.util.Log;

import com.quaralia.frame.core.app.BaseActivity;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.mobileoa.action.BaseAction;
import com.quaralia.tb.model.TBRZBGGListModel;
import com.quaralia.tb.task.ZBGG_GetList_Task;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** 中标公告
 */
public class TBRZBGGAction extends BaseAction
{
	public static final int GetLstDataTaskId = 1;
	
	public static List<TBRZBGGListModel> getListByJson(JsonObject json)
	{
		List<TBRZBGGListModel> list = new ArrayList<TBRZBGGListModel>();
		
		try
		{
			// Each of these cases yields an empty list: a missing UserArea or InfoList, or an
			// InfoList that is not an array. A missing InfoList makes Gson return null, which
			// fails at toString and is caught below.
			JsonObject userArea = json.get("UserArea").getAsJsonObject();
			JsonArray result = userArea.getAsJsonArray("InfoList");
			
			list = new Gson().fromJson(result, new TypeToken<List<TBRZBGGListModel>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			LogUtil.print("handleList is Null");
			return list;
		}
		try
		{
			
			Log.i("bs", list.toString());
			return list;
		}
		catch (Exception e)
		{
		}
		
		LogUtil.print("handleList is Null");
		return new ArrayList<TBRZBGGListModel>();
	}
	
	public List<TBRZBGGListModel> handleList = new ArrayList<TBRZBGGListModel>();// 中标公告事项数据结果集合，
	
	public TBRZBGGAction(BaseActivity act)
	{
		super(act);
	}
	
	
	public void GetZBGGListTask(String keyWord, int pageIndex, int pageSize)
	{
		// The activity must implement RefreshListener, or this cast throws. Results reach it under
		// GetLstDataTaskId, and the page values are sent as strings.
		ZBGG_GetList_Task task = new ZBGG_GetList_Task(GetLstDataTaskId, (RefreshListener) activity);
		task.CurrentPageIndex = String.valueOf(pageIndex);
		task.KeyWord = keyWord;
		task.PageSize = String.valueOf(pageSize);
		task.start();
	}
}
