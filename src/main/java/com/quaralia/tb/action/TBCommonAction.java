/*
 * Static helpers shared by the bidding screens. They build service URLs, wrap request bodies with
 * a validation token, post JSON and parse the reply, check the reply's status codes, turn its
 * InfoList into model lists and feed paged ListViews. Login state is kept in ConfigStore. A
 * typical flow calls request, which picks the frame or OA base URL and adds the token through
 * getRequestJson, then checkReturn, then updateListView, which reads items through
 * getListDataFromJson. quitUserPage tears down the session, push service and IM login, clears
 * stored user keys through quitLogin and opens the login screen.
 */
package com.quaralia.tb.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quaralia.easeim.EaseManager;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.controls.ListFootLoadView;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.net.HttpRequester;
import com.quaralia.frame.core.security.TokenCipher;
import com.quaralia.frame.core.util.JsonUtil;
import com.quaralia.frame.core.utils.SessionInitializer;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileoa.action.BaseAction;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.mobileoa.actys.MOAMainActivity;
import com.quaralia.mobileoa.utils.FrmInterfaceList;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TBCommonAction
{
	/** 获取移动平台请求接口的路径
	 *@param methodName 请求接口与方法
	 * @return */
	public static String getMobileOARequestUrl(String methodName)
	{
		return getMobileOARequestUrl() + "/" + methodName;
	}
	
	/** 校验返回的数据是否成功
	 * @param Object resultObj 返回对象
	 * @param Boolean needToast 失败时是否弹出提示
	 * @return 是否成功 */
	public static boolean checkReturn(Object resultObj, boolean needToast, Context con)
	{
		// request returns null when the post throws or gets no response, so null is reported as a
		// network error.
		if (resultObj == null)
		{
			if (needToast)
			{
				Toaster.show(con, "网络异常");
			}
			return false;
		}
		else if (resultObj instanceof JsonObject)
		{
			JsonObject json = (JsonObject) resultObj;
			// The reply must carry ReturnInfo with a Code, or these calls throw. Code 0 is a
			// failure whose Description is toasted when it is not empty. Code 1 passes the check
			// on to BusinessInfo.
			JsonObject returnInfo = json.get("ReturnInfo").getAsJsonObject();
			
			String returnCode = returnInfo.get("Code").getAsString();
			
			if (returnCode.equals("0"))
			{
				String returnMsg = returnInfo.get("Description").getAsString();
				if (needToast && !TextUtils.isEmpty(returnMsg))
					Toaster.show(con, returnMsg);
				return false;
			}
			// ReturnInfo 成功时还需校验 BusinessInfo
			else if (returnCode.equals("1"))
			{
				// BusinessInfo must be present with a Code whenever ReturnInfo's Code is 1. Its
				// own code 0 is likewise a failure.
				JsonObject businessInfo = json.getAsJsonObject("BusinessInfo");
				returnInfo = businessInfo.getAsJsonObject();
				String businessCode = returnInfo.get("Code").getAsString();
				if (businessCode.equals("0"))
				{
					String returnMsg = returnInfo.get("Description").getAsString();
					if (needToast && !TextUtils.isEmpty(returnMsg))
						Toaster.show(con, returnMsg);
					return false;
				}
				
			}
		}
		// Success covers every other code combination and any non-JsonObject result. For example,
		// ReturnInfo 1 with BusinessInfo 1 ends here and returns true.
		return true;
	}
	
	/** 获取当前登陆用户img */
	public static String getCurrentUserPhotoUrl()
	{
		return getRealPhotoUrl(MOABaseInfo.getUserGuid());
	}
	
	/** 通过json 解析List
	 * @param json
	 * @param clz
	 * @return List<T> */
	public static List getListDataFromJson(Object json, Class clz)
	{
		// Expects {UserArea:{InfoList:[...]}}. A parse error or a non-array InfoList, such as
		// JsonNull or an object, leaves this empty list, so the method never returns null.
		List list = new ArrayList();
		try
		{
			JsonObject userArea = ((JsonObject) json).getAsJsonObject("UserArea");
			JsonElement infoElemnt = userArea.get("InfoList");
			if (infoElemnt instanceof JsonArray)
				list = JsonUtil.toList(userArea.getAsJsonArray("InfoList"), clz, "Info");
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}
	
	/** 获取移动框架平台接口的路径
	 * @param methodName 请求接口与方法
	 * @return */
	public static String getMobileFrameRequestUrl(String methodName)
	{
		return MOABaseInfo.getDefaultFrameInterfaceURL() + "/" + methodName;
	}
	
	/** 获取接口验证码 */
	public static String getMobileOARequestToken()
	{
		// The mode comes from MOA_KEY_ValidateType. string returns a fixed value and newtoken
		// returns the stored MOA_KEY_Token. Any other value, or none, returns the TokenCipher
		// encryption of a fixed source.
		String validateType = ConfigStore.getValue("MOA_KEY_ValidateType");
		if ("string".equals(validateType))
		{
			return "WEBSERVICE_TOKEN_PLACEHOLDER";
		}
		else if ("newtoken".equals(validateType))
		{
			return ConfigStore.getValue("MOA_KEY_Token");
		}
		else
		{
			String md5Str = "TOKEN_SOURCE_PLACEHOLDER";
			return TokenCipher.encrypt(md5Str, "TOKEN_KEY_PLACEHOLDER");
		}
	}
	
	/** 获取移动平台接口的路径 */
	public static String getMobileOARequestUrl()
	{
		return MOABaseInfo.getOAInterfaceURL();
	}
	
	/** 获取平台应用Icon地址 */
	public static String getPlatformAppIconUrl(String iconName)
	{
		// Swaps the androidphone.xml file name for icon/<name>, so base/androidphone.xml with
		// a.png becomes base/icon/a.png. If that file name is absent, the URL is returned
		// unchanged.
		return MOABaseInfo.getAppConfigUrl().replace("androidphone.xml", "icon/" + iconName);
	}
	
	/** 通过用户guid返回照片的url */
	public static String getRealPhotoUrl(String userguid)
	{
		// Java-interface servers serve the picture from the frame URL, and all others use the OA
		// web service path. The guid is inserted exactly as given.
		if (MOABaseInfo.isJAVAInterface())
		{
			return String.format("%s/frame/usermanage/ReadUserPicture.jspx?userGuid=%s", MOABaseInfo.getJavaFrameInterfaceURL(), userguid);
		}
		return String.format("%s/OAWebService/ReadPhoto_V6?UserGuid=%s", MOABaseInfo.getOAInterfaceURL(), userguid);
	}
	
	// 获取分页请求完整Json
	public static JsonElement getRequestJson(JsonElement paras)
	{
		// Builds the body that request posts, {ValidateData: token, paras: element}. The token is
		// recomputed on every call.
		JsonObject validateJson = new JsonObject();
		validateJson.addProperty("ValidateData", getMobileOARequestToken());
		validateJson.add("paras", paras);
		return validateJson;
	}
	
	/***
	 * 判断是否已登陆
	 * @return boolean isLogin 是否已登录 */
	public static boolean isLogin()
	{
		// Only the exact value 1 counts as logged in. quitLogin writes 0.
		return ConfigStore.getValue("MOA_KEY_ISLogin").equals("1");
	}
	
	/** 退出登录，数据配置清空 */
	public static void quitLogin()
	{
		ConfigStore.setValue("MOA_KEY_UserGuid", "");
		ConfigStore.setValue("MOAConfigKeys_SequenceId", "");
		ConfigStore.setValue("MOA_KEY_DisplayName", "");
		ConfigStore.setValue("MOA_KEY_OUGuid", "");
		ConfigStore.setValue("MOA_KEY_OUName", "");
		ConfigStore.setValue("MOA_KEY_OAVersion", "");
		ConfigStore.setValue("MOA_KEY_PhotoUrl", "");
		ConfigStore.setValue("MOA_KEY_LoginId", "");
		ConfigStore.setValue("MOA_KEY_PSW", "");
		
		// The flag is written after the identity and password keys are cleared.
		ConfigStore.setValue("MOA_KEY_ISLogin", "0");
	}
	
	/** 清除缓存数据 */
	public static void quitUserPage(Activity con)
	{
		// The session logout and the MQTT stop run before the stored keys are cleared by
		// quitLogin.
		SessionInitializer.logout(con);
		FrmMqttService.stop(AppUtil.getApplicationContext());
		// A value of 2 logs out of the EaseManager IM session, and 1 only drops the IS_LOGIN_IM
		// flag. Any other value leaves IM untouched.
		if (MOABaseInfo.isWxxEnable() == 2)
		{
			EaseManager.getInstance().logout(true, null);
		}
		else if (MOABaseInfo.isWxxEnable() == 1)
		{
			ConfigStore.removeValue("IS_LOGIN_IM");
		}
		quitLogin();
		
		// 前往登录页
		Intent login = new Intent(con, MOALoginActivity.class);
		con.startActivity(login);
		con.finish();
		
		// The main activity is finished through its static reference too, so it does not stay
		// behind the login screen.
		if (MOAMainActivity.activity != null)
			MOAMainActivity.activity.finish();
	}
	
	/**
	 * 移动平台请求json接口数据
	 * 
	 * @param paras json object
	 * @param methodName 请求服务名称
	 * @return JsonObject */
	public static JsonObject request(JsonElement paras, String methodName)
	{
		// Methods listed in frameIntefaceArray go to the frame base URL. All others go to the OA
		// base URL.
		String url = FrmInterfaceList.frameIntefaceArray.contains(methodName) ? getMobileFrameRequestUrl(methodName)
				: getMobileOARequestUrl(methodName);
		return request(paras, methodName, url);
	}
	
	/**
	 * 移动平台请求json接口数据
	 * 
	 * @param paras json对象 支持JsonObject or JsonArray
	 * @param methodName 移动平台接口名
	 * @param url 接口链接地址
	 * @return JsonObject */
	public static JsonObject request(JsonElement paras, String methodName, String url)
	{
		JsonObject jsonObj = null;
		// An empty url falls back to the two-argument overload. That overload builds a non-empty
		// URL from methodName and calls back here.
		if (TextUtils.isEmpty(url))
			jsonObj = request(paras, methodName);
		else
		{
			try
			{
				// Appends the method only when it is missing, so a URL that already ends with it
				// is not doubled. For example, base with GetList becomes base/GetList.
				if (!url.endsWith(methodName))
				{
					url += "/" + methodName;
				}
				String bodyContent = getRequestJson(paras).toString();
				Log.i("requestURL", url);
				Log.i("requestBody", bodyContent);
				BaseAction.writeLogThread("请求的接口地址－>", url + "请求的参数－>" + bodyContent);
				String response = HttpRequester.post(url, bodyContent, "application/json");
				BaseAction.writeLogThread("请求接口返回数据－>", response);
				Log.i("bs", response);
				// The result stays null on a null response or on any exception, including a reply
				// that is not a JSON object. checkReturn treats null as a network error.
				if (response != null)
					jsonObj = new JsonParser().parse(response).getAsJsonObject();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return jsonObj;
	}
	
	/** json 集合查询赋值
	 * @param con 上下文
	 * @param isrefresh 是否刷新
	 * @param infosList 集合
	 * @param json 结果json
	 * @param clz 结果类型
	 * @param keyWord 关键字
	 * @param currentPage 当前页
	 * @param pageSize 分页大小
	 * @param lv_info 列表视图
	 * @param footloadview 列表底部加载视图
	 * @param adapterlist 适配器Adapter */
	public static void updateListView(Context con, boolean isrefresh, List infosList, Object json, Class clz, String keyWord, int currentPage, int pageSize, ListView lv_info,
			ListFootLoadView footloadview, BaseAdapter adapterlist)
	{
		// Refresh replaces the items and scrolls to the top, while load-more appends. The footer
		// stays only while the list holds at least currentPage*pageSize items. With page 2 and
		// size 10, 15 items drop the footer and 20 keep it.
		if (isrefresh)
		{// 刷新
			infosList.clear();
			infosList.addAll(getListDataFromJson(json, clz));
			if (infosList.size() < currentPage * pageSize)
			{
				if (lv_info.getFooterViewsCount() > 0)
					lv_info.removeFooterView(footloadview);
			}
			else
			{
				if (lv_info.getFooterViewsCount() < 1)
					lv_info.addFooterView(footloadview);
			}
			adapterlist.notifyDataSetChanged();
			lv_info.setSelection(0);
			// The empty-search toast appears only on a refresh that has a keyword.
			if (!TextUtils.isEmpty(keyWord))
			{
				if (infosList.size() == 0)
				{
					Toaster.show(con, "搜索为空");
				}
			}
		}
		else
		{// 加载更多
			infosList.addAll(getListDataFromJson(json, clz));
			// This branch can only remove the footer, never add it back.
			if (infosList.size() < currentPage * pageSize)
			{
				if (lv_info.getFooterViewsCount() > 0)
					lv_info.removeFooterView(footloadview);
			}
			adapterlist.notifyDataSetChanged();
		}
		
	}
	
}
