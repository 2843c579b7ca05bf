/*
 * Handles to-do work items: starts the tasks that fetch pending lists, workflow details,
 * operations and opinions, and parses the server's JSON replies into models. Parsed workflow data
 * is stored in static fields, so it is shared by every instance and stays until the next parse
 * overwrites it. parseWorkflowInfo fills the full set, while parseFlowInfo refreshes only the form
 * URL, materials and flow history. Tasks are bound to the owning activity as RefreshListener, and
 * each construction makes sure the local attachment directory exists.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.frame.core.util.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.OpinionAgreeTask;
import com.quaralia.mobileoa.task.OpinionSubmitTask;
import com.quaralia.mobileoa.task.WorkflowLoadTask;
import com.quaralia.mobileoa.task.OperationLoadTask;
import com.quaralia.mobileoa.task.TodoDetailLoadTask;
import com.quaralia.mobileoa.model.MOAFlowInfoModel;
import com.quaralia.mobileoa.model.MOAMaterialInfoModel;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.model.MOATargetActivityInfoModel;
import com.quaralia.mobileoa.model.MOATodoActivityInfoModel;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.quaralia.mobileoa.model.MOATodoOpinionModel;
import com.quaralia.mobileoa.model.MOATransactorModel;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.task.Handle_GetTPBidderUnHandleList_Task;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办Action
 */
public class TodoAction extends BaseAction {

	public TodoAction(MOABaseActivity activity) {
		super(activity);
		createTodoDir();
	}

	/**
	 * These statics hold the most recently parsed workflow. Because they are shared, parsing one
	 * item replaces what any other screen read earlier.
	 */
	public static String tag = "";
	public static String canEditZw = "";
	public static String isFirst = "";
	public static String processGuid = "";
	public static String workItemGuid = "";
	public static String messageItemGuid 	= "";
	public static String processVersionGuid = "";
	public static String formShowUrl = "";
	public static String pdfDownloadUrl = "";
	public static String attachUrl = "";

	public static MOATodoActivityInfoModel activityInfo;

	public static List<MOAMaterialInfoModel> materialList = new ArrayList<MOAMaterialInfoModel>();
	public static List<MOAOperationModel> operationList = new ArrayList<MOAOperationModel>();
	public static List<MOAFlowInfoModel> flowInfoList = new ArrayList<MOAFlowInfoModel>();
	public static String attachCompetence = "";


	/**最终要保存的路径**/
	public static String getPdfPath(){
		// The file name is fixed, so every caller gets the same path whichever to-do it concerns.
		return AppUtil.getStoragePath() + "/attach/todo/" + "GW.pdf";
	}


	public List<MOATodoHandleModel> handleList = new ArrayList<MOATodoHandleModel>();
	public static List<MOATodoHandleModel> parseHandleList(JsonObject json)
	{
		List<MOATodoHandleModel> result = new ArrayList<MOATodoHandleModel>();
		Gson gson = new Gson();
		try
		{

			JsonObject userAreaEntity = json.get("UserArea").getAsJsonObject();

			// getAsJsonArray casts, so a HandleList that is a single object or JSON null throws
			// here and ends in the catch.
			JsonArray handleListArray=userAreaEntity.getAsJsonArray("HandleList");
			// Any exception is logged and an empty list is returned. This static method never
			// touches the handleList instance field.
			result=gson.fromJson(handleListArray, new TypeToken<List<MOATodoHandleModel>>(){}.getType());
			Log.i("bs", result.toString());
		}
		catch(Exception ex) { LogUtil.write("handleList is Null"); result = new ArrayList<MOATodoHandleModel>(); }
		
		return result;
	}
	
	/**
	 * 保存自定义地址
	 * @param act
	 */
	public static void saveCustomUrl(Activity act){
		
		// A non-empty CustomURL extra is stored. A missing or empty one removes the stored value,
		// so the setting follows the latest launching intent.
		String customURL = act.getIntent().getStringExtra("CustomURL");
		if(customURL!=null && customURL.length()>0){
			ConfigStore.setValue("TodoCustomURL", customURL);
		}else{
			ConfigStore.removeValue("TodoCustomURL");
		}
	}
	
	/**
	 * 读取自定义地址
	 * @return
	 */
	public static String getCustomUrl(){
		return ConfigStore.getValue("TodoCustomURL");
	}
	
	//本地附件存放目录
	private void createTodoDir()
	{
		// 获取存储路径
		String path = AppUtil.getStoragePath() + "/attach/todo";
		// 创建文件句柄
		File dir = new File(path);
		// 不存在则创建目录
		if (!dir.exists())
		{
			dir.mkdirs();
		}		
	}

	/**
	 * 向服务器提交意见
	 * @param opinion
	 * @param operationGuid
	 */
	public void submitOpinion(String opinion, String operationGuid) { 
		// Operation guid "1" goes to the agree task (request code 2), and any other value goes to
		// the generic submit task (code 6). A null guid throws NullPointerException.
		if (operationGuid.equals("1")) {
		
			OpinionAgreeTask agreeTask = new OpinionAgreeTask(2, (RefreshListener) activity);
			agreeTask.opinion = opinion; agreeTask.start();
		} else {
			OpinionSubmitTask submitTask = new OpinionSubmitTask(6, (RefreshListener) activity);
			submitTask.opinion = opinion; submitTask.start();
		}
	}
	/**
	 * Both list loaders read handleType, so set it before calling them; it defaults to the empty
	 * string.
	 */
	public String handleType ="";
	/**
	 * 加载未读待办列表
	 * @param messageFlag
	 * @param pageIndex
	 * @param pageSize
	 */
	public void loadUnhandledList(String keywords, boolean messageFlag, int pageIndex, int pageSize)
	{
	
		
		// The two branches build the same request and differ only in MessageType: "1" when
		// messageFlag is set, "0" otherwise.
		if(messageFlag) {

			Handle_GetTPBidderUnHandleList_Task task = new Handle_GetTPBidderUnHandleList_Task(1, (RefreshListener)activity);
			// Paging values are sent as strings; for example, page 2 with size 20 becomes "2" and
			// "20".
			task.CurrentPageIndex = String.valueOf(pageIndex);
			task.HandleType=handleType;
			task.KeyWord=keywords;
			task.MessageType="1";
			task.PageSize=String.valueOf(pageSize);
			task.start();
		} else {

			Handle_GetTPBidderUnHandleList_Task task = new Handle_GetTPBidderUnHandleList_Task(1, (RefreshListener)activity);
			task.CurrentPageIndex = String.valueOf(pageIndex);
			task.HandleType=handleType;
			task.KeyWord=keywords;
			task.MessageType="0";
			task.PageSize=String.valueOf(pageSize);
			task.start();
		}
	}
	
	public void loadUnhandledListByType(String keywords, boolean messageFlag, int pageIndex, int pageSize,String msgType)
	{

		Handle_GetTPBidderUnHandleList_Task task = new Handle_GetTPBidderUnHandleList_Task(1, (RefreshListener)activity);
		task.CurrentPageIndex = String.valueOf(pageIndex);
		task.HandleType=handleType;
		task.KeyWord=keywords;
		// The message type string is passed through unchanged, so values other than "0" and "1"
		// reach the task.
		task.MessageType=msgType;
		task.PageSize=String.valueOf(pageSize);
		task.start();
	
	}


	public void showOpinionDialog(final String[] options, final EditText opinionText) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("意见选择");
		dialog.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// append adds the chosen phrase after whatever is already typed, so picking twice
				// joins both phrases.
				opinionText.append(options[i]);
			}
		});
		dialog.create().show();
	}

	public void loadWorkflow() { WorkflowLoadTask w = new WorkflowLoadTask(3, (RefreshListener) activity); w.start();
	}

	public void parseWorkflowInfo(JsonObject json) {
		JsonObject userAreaEntity = json.get("UserArea").getAsJsonObject();
		JsonObject workflowInfo = null;

		// 基本信息
		if (userAreaEntity.get("Workflowinfo") == null) {
			// When the Workflowinfo key is absent, the object is read from the Worklowinfo key
			// instead. If neither exists, the null lookup throws out of this method.
			workflowInfo = userAreaEntity.get("Worklowinfo").getAsJsonObject();
		} else {
			workflowInfo = userAreaEntity.get("Workflowinfo").getAsJsonObject();
		}
		// Each of these keys is required: a missing one gives null and getAsString throws, leaving
		// the statics assigned before it already updated.
		canEditZw = workflowInfo.get("CanEditZW").getAsString();
		isFirst = workflowInfo.get("IsFirst").getAsString();
		processGuid = workflowInfo.get("ProcessGuid").getAsString();
		formShowUrl = workflowInfo.get("FormShowUrl").getAsString();
		pdfDownloadUrl = workflowInfo.get("PDFDownloadUrl").getAsString();

		// ID
		JsonObject waitHandle = workflowInfo.get("WaitHandleInfo").getAsJsonObject();
		workItemGuid = waitHandle.get("WorkItemGuid").getAsString();
		processVersionGuid = waitHandle.get("ProcessVersionInstanceGuid").getAsString();
		try{
			// MessageItemGuid is optional. When it is missing, the exception is swallowed and the
			// value from the previous parse stays.
			messageItemGuid = waitHandle.get("MessageItemGuid").getAsString();
		}catch (Exception ex) {}

		// 活动信息
		JsonObject innerActivityInfo=workflowInfo.get("ActivityInfo").getAsJsonObject();
		activityInfo = new MOATodoActivityInfoModel();
		activityInfo.ActivityDispName = innerActivityInfo.get("ActivityDispName").getAsString();
		activityInfo.ActivityGuid = innerActivityInfo.get("ActivityGuid").getAsString();
		activityInfo.ActivityName = innerActivityInfo.get("ActivityName").getAsString();
		activityInfo.SplitType = innerActivityInfo.get("SplitType").getAsString();
		activityInfo.CanPDFSign = innerActivityInfo.get("CanPDFSign").getAsString();

		// 附件权限
		attachCompetence = innerActivityInfo.get("AttachCompetence").getAsString();

		// 材料列表

		materialList.clear();
		try{
			// If the conversion throws, materialList stays as the cleared empty list. A failure
			// inside the loop keeps the converted list.
			materialList = JsonUtil.toList(workflowInfo.get("MaterialList").getAsJsonArray(), MOAMaterialInfoModel.class, "MaterialInfo");
			for(MOAMaterialInfoModel m:materialList)
			{
				// The last webflowattach material wins. When there is none, attachUrl keeps its
				// value from an earlier parse.
				if(m.MaterialType.equals("webflowattach"))  
				{ attachUrl= MOABaseInfo.getOAInterfaceURL() + File.separator+"OAWebService/"+ m.DownLoadUrl;
				} 
			} 
		}
		catch(Exception ex)
		{
		}
		// 操作列表

		operationList.clear();
		// Only an array is iterated; any other element leaves operationList empty. An absent key
		// throws, because getClass is called on null.
		Class<?> clazz = workflowInfo.get("OperationList").getClass();
		if (JsonArray.class == clazz) {
			for (JsonElement ele : workflowInfo.get("OperationList").getAsJsonArray()) {
				MOAOperationModel operation = new MOAOperationModel();
				JsonObject operationInfo = ele.getAsJsonObject().get("OperationInfo").getAsJsonObject();
				// 操作信息
				operation.OperationGuid = operationInfo.get("OperationGuid").getAsString();
				operation.OperationName = operationInfo.get("OperationName").getAsString();
				operation.Is_RequireOpinion = operationInfo.get("Is_RequireOpinion").getAsString();
				operation.Is_ShowOperationPage = operationInfo.get("Is_ShowOperationPage").getAsString();
				operation.DefaultOpinion = operationInfo.get("DefaultOpinion").getAsString();
				operation.IsSongPY = operationInfo.get("IsSongPY").getAsString();
				operation.PYNeedUsers = operationInfo.get("PYNeedUsers").getAsString();
				operation.OperationType = operationInfo.get("OperationType").getAsString();

				// 目标活动列表
				List<MOATargetActivityInfoModel> targetList = new ArrayList<MOATargetActivityInfoModel>();

				//等同阅读操作
				if(operation.IsSongPY.equals("1") && operation.PYNeedUsers.equals("1"))
				{
					// When IsSongPY and PYNeedUsers are both "1", a synthetic read target with
					// empty transactor models is put first in the list. The shared
					// activityInfo.SplitType is also forced to "10", overriding the server value
					// for the whole activity.
					MOATargetActivityInfoModel target = new MOATargetActivityInfoModel();
					target.ActivityGuid = "yuedu";
					target.ActivityName = "阅读";
					target.Is_TargetTransactor_Editable = "10";
					target.TransactorAllowMaxCount = "0";

					target.Is_ShowSelectUser="1";
					target.DefaultTransactorList = new MOATransactorModel();
					target.TransactorFilterList = new MOATransactorModel();
					targetList.add(target);
					activityInfo.SplitType="10";
				}
				// Server targets follow the synthetic one. A TargetActivityList that is not an
				// array adds none.
				Class<?> cls = operationInfo.get("TargetActivityList").getClass();
				if (JsonArray.class == cls) {
					for (JsonElement innerEle : operationInfo.get("TargetActivityList").getAsJsonArray()) {
						JsonObject innerActivity = innerEle.getAsJsonObject().get("TargetActivityInfo").getAsJsonObject();
						MOATargetActivityInfoModel target = new MOATargetActivityInfoModel();
						target.ActivityGuid = innerActivity.get("ActivityGuid").getAsString();
						target.ActivityName = innerActivity.get("ActivityName").getAsString();
						target.Is_TargetTransactor_Editable = innerActivity.get("Is_TargetTransactor_Editable").getAsString();
						target.TransactorAllowMaxCount = innerActivity.get("TransactorAllowMaxCount").getAsString();

						target.Is_ShowSelectUser=innerActivity.get("Is_ShowSelectUser").getAsString();

						MOATransactorModel dtl = new MOATransactorModel();
						// A transactor entry is read only when it is a single JSON object; an
						// array or any other value yields an empty MOATransactorModel.
						if (innerActivity.get("DefaultTransactorList").isJsonObject()) {
							JsonObject userInfo = innerActivity.get("DefaultTransactorList").getAsJsonObject();
							dtl.UserGuid = userInfo.get("UserGuid").getAsString();
							dtl.UserName = userInfo.get("UserName").getAsString();
							target.DefaultTransactorList = dtl;						
						} else {
							target.DefaultTransactorList = new MOATransactorModel();
						}

						MOATransactorModel fil = new MOATransactorModel();
						if (innerActivity.get("TransactorFilterList").isJsonObject()) {
							JsonObject userInfo = innerActivity.get("TransactorFilterList").getAsJsonObject();
							fil.UserGuid = userInfo.get("UserGuid").getAsString();
							fil.UserName = userInfo.get("UserName").getAsString();
							target.TransactorFilterList = fil;						
						} else {
							target.TransactorFilterList = new MOATransactorModel();
						}
						targetList.add(target);
					}
				}
				operation.TargetActivityList = targetList;

				//操作列表
				operationList.add(operation);
			}
		}

		// 历史流程列表
		flowInfoList.clear();
		// The list was cleared above, so a non-array FlowInfoLst leaves no history from an earlier
		// parse.
		Class<?> clazzInfo = workflowInfo.get("FlowInfoLst").getClass();
		if (JsonArray.class == clazzInfo) {
			flowInfoList = JsonUtil.toList(workflowInfo.get("FlowInfoLst").getAsJsonArray(), MOAFlowInfoModel.class, "FlowInfo");
		}
	}

	/**
	 * 获取待办详细信息
	 * @param title
	 * @param messageItemGuid
	 */
	public void loadTodoDetail(String title, String messageItemGuid) {
		TodoDetailLoadTask t = new TodoDetailLoadTask(7, (RefreshListener) activity);
		t.start();
	}


	/**
	 * 加载待办操作
	 */
	public void loadOperationInfo() { OperationLoadTask task = new OperationLoadTask(4, (RefreshListener) activity); 
	task.start();
	}

	/**
	 * 解析流程信息
	 * @param json
	 */
	public void parseFlowInfo(JsonObject json) {
		JsonObject userAreaEntity = json.get("UserArea").getAsJsonObject();
		JsonObject workflowInfo = null;

		// 基本信息
		if (userAreaEntity.get("Workflowinfo") == null) {
			workflowInfo = userAreaEntity.get("Worklowinfo").getAsJsonObject();
		} else {
			workflowInfo = userAreaEntity.get("Workflowinfo").getAsJsonObject();
		}
		// Only the form URL is refreshed here. canEditZw is forced to "0", whereas the full parse
		// takes it from CanEditZW.
		formShowUrl = workflowInfo.get("FormShowUrl").getAsString();
		canEditZw = "0";

		// 材料列表
		operationList.clear();
		// operationList has just been emptied. materialList is not cleared here, so if the
		// conversion fails it keeps its previous contents.
		try{
			materialList = JsonUtil.toList(workflowInfo.get("MaterialList").getAsJsonArray(), MOAMaterialInfoModel.class, "MaterialInfo");
			for(MOAMaterialInfoModel m:materialList)
			{
				if(m.MaterialType.equals("webflowattach"))
				{ attachUrl= MOABaseInfo.getOAInterfaceURL() + File.separator+"OAWebService/"+ m.DownLoadUrl;
				} }

			// pdfDownloadUrl is updated only when the material conversion and loop succeed, since
			// any earlier exception skips this line.
			pdfDownloadUrl = workflowInfo.get("PDFDownloadUrl").getAsString();
		}
		catch(Exception ex)
		{}

		// 历史流程列表
		Class<?> clazzInfo = workflowInfo.get("FlowInfoLst").getClass();
		// flowInfoList is not cleared in this method, so a non-array FlowInfoLst keeps the history
		// from the previous parse.
		if (JsonArray.class == clazzInfo) {
			flowInfoList = JsonUtil.toList(workflowInfo.get("FlowInfoLst").getAsJsonArray(), MOAFlowInfoModel.class, "FlowInfo");
		}
	}


	/**
	 * 解析意见列表
	 * @param json
	 */
	public List<MOATodoOpinionModel> parseOpinionList(JsonObject json) {
		List<MOATodoOpinionModel> result = new ArrayList<MOATodoOpinionModel>();
		// A missing UserArea throws from here, outside the try. A missing or non-array OpinionList
		// only leaves the result empty.
		JsonObject userAreaEntity = json.get("UserArea").getAsJsonObject();
		try {
			result = JsonUtil.toList( userAreaEntity.get("OpinionList").getAsJsonArray(), MOATodoOpinionModel.class, "OpinionInfo");
		} catch (Exception e) {

		}
		return result;
	}}
