/*
 * Copies the user fields from a login reply's UserArea object into ConfigStore and then sets the
 * logged-in flag. All six fixed fields are read before any value is stored, so a reply missing one
 * of them throws and stores nothing; userToken and ValidateType are optional.
 */
package com.quaralia.mobileoa.action;

import android.text.TextUtils;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.security.PasswordUtil;
import com.google.gson.JsonObject;

public class LoginInfoStore
{
	/**
	 * resultObj must be a JsonObject that holds a UserArea object, otherwise the cast or the
	 * lookup fails before anything is saved.
	 */
	public static void saveLoginInfo(Object resultObj, String userName, String psw) {
		JsonObject resultJson = (JsonObject) resultObj;
		JsonObject userAreaJason = resultJson.getAsJsonObject("UserArea");
		String userGuid = userAreaJason.get("UserGuid").getAsString();
		String displayName = userAreaJason.get("DisplayName").getAsString();
		String ouguid = userAreaJason.get("OUGuid").getAsString();
		String ouName = userAreaJason.get("OUName").getAsString();
		String sOAVersion = userAreaJason.get("OAVersion").getAsString();
		String sPhotoUrl = userAreaJason.get("PhotoUrl").getAsString();
		String userToken = null;
		if (userAreaJason.has("userToken"))
			userToken = userAreaJason.get("userToken").getAsString();

		String ValidateType = null;
		if (userAreaJason.has("ValidateType"))
			ValidateType = userAreaJason.get("ValidateType").getAsString();

		// 保存用户信息
		ConfigStore.setValue("MOA_KEY_UserGuid", userGuid);
		ConfigStore.setValue("MOAConfigKeys_LoginPageUserGuid", userGuid);
		ConfigStore.setValue("MOA_KEY_DisplayName", displayName);
		ConfigStore.setValue("MOA_KEY_OUGuid", ouguid);
		ConfigStore.setValue("MOA_KEY_OUName", ouName);
		ConfigStore.setValue("MOA_KEY_OAVersion", sOAVersion);

		ConfigStore.setValue("MOA_KEY_PhotoUrl", sPhotoUrl);

		// Empty or null arguments leave the earlier stored value in place, e.g. passing null for
		// psw keeps whatever MOA_KEY_PSW already held.
		if (!TextUtils.isEmpty(userName))
			ConfigStore.setValue("MOA_KEY_LoginId", userName);

		if (!TextUtils.isEmpty(psw))
			// 存入预处理后的密码
			ConfigStore.setValue("MOA_KEY_PSW",
					PasswordUtil.encode(psw));
		if (!TextUtils.isEmpty(userToken))
			ConfigStore.setValue("MOA_KEY_Token",
					userToken);
		if (!TextUtils.isEmpty(ValidateType))
			ConfigStore.setValue("MOA_KEY_ValidateType",
					ValidateType);
		// 保存是否登录成功的标记
		ConfigStore.setValue("MOA_KEY_ISLogin", "1");

	}
}
