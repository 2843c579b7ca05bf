/*
 * Opens pay.html in a BaseWebLoader, calls the page's EJSBridge object directly, and reads each
 * answer as the last URL the WebView loaded. It covers unknown methods and bad JSON, Alipay pay
 * and sign-in, WeChat pay and login, QQ login, location, page launches, push-alias binding and
 * cache clearing.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.webloader.Areas_BaseWebLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/** Native calls from pages and pay: each call made through the EJSBridge object the page sees. */
public class BridgeTest extends AppTestBase {
	private BaseWebLoader screen;
	private EJSFragment page;

	@Before
	public void openPage() {
		screen = start(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", base + "/pages/pay.html"));
		// The EJSFragment that hosts the page sits in the frgContent container.
		page = (EJSFragment) screen.getFragmentManager().findFragmentById(R.id.frgContent);
	}

	@Before
	@After
	public void resetStandIns() {
		LocationClient.clearDevicePosition();
		WXAPIFactory.clearRecords();
		ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
	}

	/** The page calls EJSBridge.call(method, param, port) as in its script. */
	private void call(String method, String param) {
		((EJSFragment.JsInterface) shadowOf(page.wv).getJavascriptInterface("EJSBridge")).call(method, param, "p1");
		// Idling runs what the bridge posted to the main looper, such as the answer's loadUrl.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String answer() {
		// Callback answers by loading a javascript: URL, so the last loaded URL is the latest
		// answer.
		return shadowOf(page.wv).getLastLoadedUrl();
	}

	private void waitForAnswer(String text) {
		waitFor(() -> answer().equals("javascript:EJSBridge.onComplete('p1'," + text + ")"));
	}

	@Test
	public void callReachesCustomBridgeImplAndAnswersThePage() {
		call("testMyAPI", "{\"a\":1}");
		// testMyAPI shows its parameter back as a toast and answers plain success.
		assertEquals("{\"a\":1}", lastToast());
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{}}");

		call("noSuchMethod", "{}");
		waitForAnswer("{\"code\":0,\"msg\":\"未找到方法:noSuchMethod\",\"result\":{}}");
		// Text that is not JSON gets the format error before the method runs.
		call("testMyAPI", "not json");
		waitForAnswer("{\"code\":0,\"msg\":\"参数格式错误\",\"result\":{}}");
	}

	@Test
	public void alipayPaidAndUnpaid() {
		PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
		call("startZfbPay", "{\"orderInfo\":\"o1\"}");
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"resultStatus\":\"9000\"}}");
		assertEquals("支付成功", lastToast());

		// Blanking the page first makes any later answer visible; the unpaid call only shows a
		// toast, so the page stays on about:blank.
		page.wv.loadUrl("about:blank");
		call("startZfbPay", "{\"orderInfo\":\"o2\"}");
		waitFor(() -> "支付失败".equals(lastToast()));
		assertEquals("about:blank", answer());
	}

	@Test
	public void wechatPayIsSignedSentAndAnswersRefushpay() {
		call("startWxPay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n1\",\"timestamp\":\"1412000000\",\"key\":\"k1\"}");
		PayReq sent = (PayReq) WXAPIFactory.getSentRequests().get(0);
		// MD5 of appid=wx1&noncestr=n1&package=Sign=WXPay&partnerid=p1&prepayid=pp1&timestamp=1412000000&key=k1
		assertEquals("50FA3E14394AA09F7E05A095ED8CC8FF", sent.sign);
		assertEquals("pp1", sent.prepayId);
		// The appid in the page's parameters is the app id registered with WeChat, and prepayid
		// becomes the request's prepayId.
		assertEquals(Collections.singletonList("wx1"), WXAPIFactory.getRegisteredAppIds());

		// WeChat's result comes back as a broadcast to the screen, and the int errCode is answered
		// to the page as the string "-2".
		screen.sendBroadcast(new Intent(BaseWebLoader.ACTION_NAME).putExtra("errCode", -2));
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"errCode\":\"-2\"}}");
	}

	@Test
	public void locationWithAndWithoutPosition() {
		// With no position set, the answer is a failure that carries the location error code.
		call("getBDLocation", "{}");
		waitForAnswer("{\"code\":0,\"msg\":\"定位失败:62\",\"result\":{}}");

		LocationClient.setDevicePosition(32.04, 118.78, "南京市建邺区");
		call("getBDLocation", "{}");
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"latitude\":32.04,\"longitude\":118.78,\"address\":\"南京市建邺区\"}}");
	}

	@Test
	public void signInAnswersTheLoginCallbacks() {
		AuthTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
		call("AlipayLogin", "{\"authinfo\":\"a1\"}");
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"resultStatus\":\"9000\"}}");

		call("WechatLogin", "{}");
		// Without the WeChat client, the answer still has code 1 with result code "4", and a toast
		// says the client is missing.
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"code\":\"4\"}}");
		assertEquals("未安装微信客户端", lastToast());

		// A stored QQ user id lets the login finish, and the page receives the user data as a JSON
		// string in allData.
		ShareSDK.getPlatform(QQ.NAME).getDb().putUserId("qq-1");
		int toasts = ShadowToast.shownToastCount();
		call("TencentLogin", "{}");
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{\"code\":\"0\",\"allData\":\"{\\\"userID\\\":\\\"qq-1\\\"}\"}}");
		// 授权成功 once and 使用QQ帐号登录中 once: the page hears of the login a single time
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
	}

	@Test
	public void otherPageCallsRun() throws IOException {
		call("startAreaPage", "{\"AppPageList\":[{\"Title\":\"江苏\"}]}");
		Intent area = nextStarted(screen);
		assertEquals(Areas_BaseWebLoader.class.getName(), area.getComponent().getClassName());
		// The AppPageList array reaches the area screen as a JSON string extra.
		assertEquals("[{\"Title\":\"江苏\"}]", area.getStringExtra("AppPageList"));

		call("showAboutPage", "{}");
		assertEquals(MOAAboutActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

		ConfigStore.setValue("BQ_UserGuid", "ab-12-cd");
		call("bindJGID", "{}");
		// The push alias is BQ_UserGuid with its hyphens removed, so "ab-12-cd" becomes "ab12cd".
		assertEquals("ab12cd", JPushInterface.getAlias());

		File cache = screen.getCacheDir();
		new File(cache, "webviewCache").mkdirs();
		new File(cache, "webviewCache/page.html").createNewFile();
		new File(cache, "photo.jpg").createNewFile();
		// Blanking the page first makes sure the awaited answer is the one from clearCaches. The
		// call deletes both the webviewCache folder with its file and the loose photo.
		page.wv.loadUrl("about:blank");
		call("clearCaches", "{}");
		waitForAnswer("{\"code\":1,\"msg\":\"\",\"result\":{}}");
		assertFalse(new File(cache, "webviewCache").exists());
		assertFalse(new File(cache, "photo.jpg").exists());
	}
}
