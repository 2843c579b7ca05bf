/*
 * Exercises TBCommonAction's static helpers against the stub server and ConfigStore. It covers
 * checkReturn through each layer of failure (no answer, unknown method, refused login) and through
 * success. It also covers the request token chosen by the validate type, the two photo URL forms,
 * and updateListView's paging of a list with its loading footer. ConfigStore values written in a
 * test stay in force for that test's later steps, so each test's assertions depend on the order of
 * its settings.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.controls.ListFootLoadView;
import com.quaralia.frame.core.security.PasswordUtil;
import com.quaralia.mobileoa.model.MOASecondOUModel;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** TBCommonAction's request wrapping, answer rules, token, photo URLs and list paging. */
public class CommonActionTest extends AppTestBase {
	/**
	 * Application context, used both to build views and as the toast source for checkReturn.
	 */
	private final Context context = AppUtil.getApplicationContext();

	@Test
	public void checkReturnReadsEachLayerOfTheAnswer() {
		// A null answer stands for no answer at all and is reported as a network failure.
		assertFalse(TBCommonAction.checkReturn(null, true, context));
		assertEquals("网络异常", lastToast());
		// An unknown method is refused at the server, and the toast names the method.
		assertFalse(TBCommonAction.checkReturn(TBCommonAction.request(new JsonObject(), "Nope"), true, context));
		assertEquals("未知的接口:Nope", lastToast());
		JsonObject paras = new JsonObject();
		paras.addProperty("LoginID", "ADMIN");
		paras.addProperty("Password", PasswordUtil.encode("1"));
		// The encoded "1" is not the admin password, so the business layer refuses it.
		assertFalse(TBCommonAction.checkReturn(TBCommonAction.request(paras, "User_Login"), true, context));
		assertEquals("用户名或密码错误", lastToast());
		paras.addProperty("Password", "96244031016f096de0d8ceff486d16f7");
		// With this password string the same request passes every layer.
		assertTrue(TBCommonAction.checkReturn(TBCommonAction.request(paras, "User_Login"), true, context));
		// a frame method goes to the frame platform, wherever the OA service is
		ConfigStore.setValue(MOABaseInfo.KEY_OA_INTERFACE_URL, "http://127.0.0.1:1");
		assertTrue(TBCommonAction.checkReturn(TBCommonAction.request(paras, "User_Login"), true, context));
	}

	@Test
	public void tokenFollowsTheValidateTypeAndPhotosTheInterface() {
		// The "string" validate type sends a fixed placeholder as the token.
		ConfigStore.setValue("MOA_KEY_ValidateType", "string");
		assertEquals("WEBSERVICE_TOKEN_PLACEHOLDER", TBCommonAction.getMobileOARequestToken());
		ConfigStore.setValue("MOA_KEY_ValidateType", "");
		// An empty validate type gives this fixed value instead.
		assertEquals("OfmUG0cqEINGsCHhzc+enVIiiAgaySSSUk/T/jG5C/E=", TBCommonAction.getMobileOARequestToken());
		ConfigStore.setValue("MOA_KEY_ValidateType", "newtoken");
		ConfigStore.setValue("MOA_KEY_Token", "t-1");
		// With "newtoken", the saved token travels as ValidateData beside the request's paras.
		assertEquals("{\"ValidateData\":\"t-1\",\"paras\":{}}", TBCommonAction.getRequestJson(new JsonObject()).toString());

		loginAsAdmin();
		// By default the photo comes from the OA web service for the logged-in user's guid.
		assertEquals(base + "/OAWebService/ReadPhoto_V6?UserGuid=u-0001", TBCommonAction.getCurrentUserPhotoUrl());
		ConfigStore.setValue(MOABaseInfo.KEY_IS_JAVA_INTERFACE, "1");
		// With the Java-interface flag "1", the frame picture servlet is used for the guid passed
		// in.
		assertEquals(base + "/frame/usermanage/ReadUserPicture.jspx?userGuid=u-0002", TBCommonAction.getRealPhotoUrl("u-0002"));
	}

	@Test
	public void updateListViewPagesWithTheFooter() {
		List<MOASecondOUModel> rows = new ArrayList<>();
		ListView list = new ListView(context);
		ListFootLoadView footer = new ListFootLoadView(context);
		ArrayAdapter<MOASecondOUModel> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		JsonObject page = TBCommonAction.request(new JsonObject(), "OU_GetPartTimeList");
		// With the refresh flag true, the rows are replaced by the answer's two entries and one
		// footer is attached.
		TBCommonAction.updateListView(context, true, rows, page, MOASecondOUModel.class, "", 1, 2, list, footer, adapter);
		assertEquals(2, rows.size());
		assertEquals("u-0002", rows.get(0).UserGuid);
		assertEquals(1, list.getFooterViewsCount());
		// Without refresh, the next answer is appended, giving four rows, and the footer stays.
		TBCommonAction.updateListView(context, false, rows, page, MOASecondOUModel.class, "", 2, 2, list, footer, adapter);
		assertEquals(4, rows.size());
		assertEquals(1, list.getFooterViewsCount());
		// A null answer on a later page removes the footer.
		TBCommonAction.updateListView(context, false, rows, null, MOASecondOUModel.class, "", 3, 2, list, footer, adapter);
		assertEquals(0, list.getFooterViewsCount());
		// A null answer on a refresh with keyword "x" empties the list and toasts that the search
		// found nothing.
		TBCommonAction.updateListView(context, true, rows, null, MOASecondOUModel.class, "x", 1, 2, list, footer, adapter);
		assertEquals(0, rows.size());
		assertEquals("搜索为空", lastToast());
	}
}
