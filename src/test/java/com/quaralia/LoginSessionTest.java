/*
 * Walks the login screen, the platform address setting and the bidder main screen (its relogin,
 * back-to-exit and left menu) against the stub server. Each test writes ConfigStore keys to put
 * the app in the state it needs. It then checks the screens started and the keys that login and
 * logout leave behind. Network results arrive later, so toasts, dialogs and finishing are polled
 * with waitFor.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.security.PasswordUtil;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.mobileoa.actys.MOAMainActivity;
import com.quaralia.mobileoa.actys.MOASetPlatform;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.tb.actys.TBRMainActivity;
import com.quaralia.yb.webloader.YB_BaseWebLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.oaserver.OAServer;

/** Login, bidder main, platform setting, logout. */
public class LoginSessionTest extends AppTestBase {

	/**
	 * Focus moves to the password field before it is typed, as a user would. The activity is
	 * returned at once, while the request may still be running, so callers poll for the outcome.
	 */
	private static MOALoginActivity typeAndLogin(String id, String psw) {
		MOALoginActivity login = start(MOALoginActivity.class);
		((EditText) login.findViewById(R.id.etLoginId)).setText(id);
		login.findViewById(R.id.etPsw).requestFocus();
		((EditText) login.findViewById(R.id.etPsw)).setText(psw);
		login.findViewById(R.id.btLogin).performClick();
		return login;
	}

	private static String started(android.app.Activity a) {
		Intent next = nextStarted(a);
		// Takes the next started intent off the queue, so each call sees a later start.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void loginLandsOnThePlatformHallWithTheSessionStored() {
		// A login id with spaces and a capital letter is stored trimmed and in lower case, as the
		// "admin" check below shows.
		MOALoginActivity login = typeAndLogin(" Admin ", "111111");
		// A dialog is showing while the request runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(login::isFinishing);
		assertEquals(YB_BaseWebLoader.class.getName(), started(login));
		assertEquals("u-0001", MOABaseInfo.getUserGuid());
		assertEquals("admin", MOABaseInfo.getUserLoginId());
		// Only the encoded password is kept.
		assertEquals(PasswordUtil.encode("111111"), ConfigStore.getValue("MOA_KEY_PSW"));
		assertEquals("1", ConfigStore.getValue("MOA_KEY_ISLogin"));
		assertEquals(ConfigStore.getValue("MOA_KEY_Token"), TBCommonAction.getMobileOARequestToken());
		assertEquals(32, TBCommonAction.getMobileOARequestToken().length());
		// A successful login also starts the MQTT service.
		assertEquals(FrmMqttService.class.getName(),
				shadowOf((Application) AppUtil.getApplicationContext()).getNextStartedService().getComponent().getClassName());
		ShadowDialog.reset();
		// With the session already stored, a second login screen shows no dialog.
		start(MOALoginActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginRefusesEmptyFieldsAndReportsTheServersAnswers() {
		// An empty password is refused before any request, and the screen stays open.
		MOALoginActivity login = typeAndLogin("admin", "");
		assertEquals("请输入用户名和密码", lastToast());
		assertFalse(login.isFinishing());

		loginAsAdmin();
		ConfigStore.setValue(MOABaseInfo.KEY_WXX_ENABLE, "1");
		ConfigStore.setValue("IS_LOGIN_IM", "1");
		typeAndLogin("admin", "222222");
		// A refused login resets the login flag and clears the IM flag, even with WXX enabled.
		waitFor(() -> "用户名或密码错误".equals(lastToast()));
		assertEquals("0", ConfigStore.getValue("MOA_KEY_ISLogin"));
		assertEquals("", ConfigStore.getValue("IS_LOGIN_IM"));

		ConfigStore.setValue(MOABaseInfo.KEY_FRAME_INTERFACE_URL, base + "/Nope?"); // login is a frame method
		typeAndLogin("admin", "111111");
		// A wrong path on a live server toasts a request failure.
		waitFor(() -> "服务器请求失败".equals(lastToast()));

		server.stop();
		typeAndLogin("admin", "111111");
		// With the server down the toast reports a timeout instead.
		waitFor(() -> "网络请求超时".equals(lastToast()));
	}

	@Test
	public void platformSettingSendsTheNextRequestToTheSavedAddress() throws Exception {
		ConfigStore.setValue(MOABaseInfo.KEY_DISPLAY_SET_CONFIG_ICON, "0");
		// The settings icon is hidden when the display flag is "0".
		assertEquals(View.GONE, start(MOALoginActivity.class).findViewById(R.id.ivSetPlatform).getVisibility());
		ConfigStore.setValue(MOABaseInfo.KEY_DISPLAY_SET_CONFIG_ICON, "1");
		MOALoginActivity login = start(MOALoginActivity.class);
		login.findViewById(R.id.ivSetPlatform).performClick();
		Intent set = nextStarted(login);
		assertEquals(MOASetPlatform.class.getName(), set.getComponent().getClassName());

		OAServer other = new OAServer(new File("stubs/server/data.json"), new File("stubs/server/files"));
		// Port 0 lets the system choose a free port; start returns the one chosen.
		String otherBase = "http://127.0.0.1:" + other.start(0);
		try {
			MOASetPlatform platform = start(MOASetPlatform.class, set);
			EditText oa = (EditText) platform.findViewById(R.id.etOAInterfaceUrl);
			assertEquals(base, oa.getText().toString());
			// The trailing space must be dropped on save, as the equality with otherBase below
			// requires.
			oa.setText(otherBase + " ");
			platform.getNbBar().nbRightText.performClick();
			assertTrue(platform.isFinishing());
			assertEquals(otherBase, MOABaseInfo.getOAInterfaceURL());
			assertTrue(TBCommonAction.checkReturn(
					TBCommonAction.request(new com.google.gson.JsonObject(), "User_AddLoginTimes"), false, platform));
			// Only the second server records the call, which proves the new address was used.
			assertTrue(other.data.has("loginTimes"));
			assertFalse(server.data.has("loginTimes"));
		} finally {
			// Stopped even when an assertion fails, so the second server does not outlive the
			// test.
			other.stop();
		}
	}

	@Test
	public void failedReloginLeadsToTheLoginScreen() {
		loginAsAdmin();
		// The stored password is wrong, so the relogin made on opening the main screen fails.
		ConfigStore.setValue("MOA_KEY_PSW", PasswordUtil.encode("000000"));
		TBRMainActivity main = start(TBRMainActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("用户名或密码错误", shadowOf(dialog).getMessage().toString());
		// Confirming the error leads to the login screen, closes the main screen and resets the
		// login flag.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MOALoginActivity.class.getName(), started(main));
		assertTrue(main.isFinishing());
		assertEquals("0", ConfigStore.getValue("MOA_KEY_ISLogin"));
	}

	private static void back(TBRMainActivity main) {
		// Only the key-down is sent; it alone counts as a back press here.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void reloginSavesAndBackTwiceWithinTwoSecondsExits() throws InterruptedException {
		loginAsAdmin();
		ConfigStore.setValue("MOA_KEY_PSW", PasswordUtil.encode("111111"));
		// Built and then recreated to check that the rebuilt screen neither relogs into an error
		// nor duplicates its menu.
		TBRMainActivity main = Robolectric.buildActivity(TBRMainActivity.class).setup().recreate().get();
		// A token appears only once the relogin with the saved password succeeds.
		waitFor(() -> !ConfigStore.getValue("MOA_KEY_Token").isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.id_left_menu)).getChildCount()); // one menu when rebuilt
		back(main);
		assertEquals("再按一次退出程序", lastToast());
		Thread.sleep(2100); // the screen reads System.currentTimeMillis, which Robolectric leaves real
		back(main);
		// A press more than two seconds after the first only arms the exit again.
		assertFalse(main.isFinishing());
		back(main);
		// A second press within two seconds exits.
		assertTrue(main.isFinishing());
	}

	@Test
	public void leftMenuRowsOpenSettingsAndLogOut() {
		loginAsAdmin();
		ConfigStore.setValue("MOA_KEY_PSW", PasswordUtil.encode("111111"));
		ConfigStore.setValue(MOABaseInfo.KEY_WXX_ENABLE, "1");
		ConfigStore.setValue("IS_LOGIN_IM", "1");
		MOAMainActivity oa = start(MOAMainActivity.class);
		TBRMainActivity main = start(TBRMainActivity.class);
		waitFor(() -> !ConfigStore.getValue("MOA_KEY_Token").isEmpty());
		try {
			assertEquals("系统管理员", ((TextView) main.findViewById(R.id.tvLeftName)).getText().toString());
			main.findViewById(R.id.tvLeftSetting).performClick();
			assertEquals(MOASettingActivity.class.getName(), started(main));
			// Logout finishes both screens, the OA main one included, clears the session keys and
			// stops the MQTT service.
			main.findViewById(R.id.tvLeftLogout).performClick();
			assertEquals(MOALoginActivity.class.getName(), started(main));
			assertTrue(main.isFinishing());
			assertTrue(oa.isFinishing());
			assertEquals("0", ConfigStore.getValue("MOA_KEY_ISLogin"));
			assertEquals("", ConfigStore.getValue("MOA_KEY_UserGuid"));
			assertEquals("", ConfigStore.getValue("IS_LOGIN_IM"));
			assertEquals(FrmMqttService.class.getName(),
					shadowOf((Application) AppUtil.getApplicationContext()).getNextStoppedService().getComponent().getClassName());
		} finally {
			// The static field would otherwise keep this activity for later tests.
			MOAMainActivity.activity = null;
		}
	}
}
