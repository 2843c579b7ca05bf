/*
 * Checks the settings list reached from the hall's left menu: its six rows and the screens they
 * open, the cache-clean row, the gesture-lock switch as seen at app start, and the update-check
 * row. The settings helper builds the screen through the hall; row and click read or tap list rows
 * by position. Every test therefore depends on the row order that the first test checks.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.bq.acty.BQ_MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.frame.R;
import com.quaralia.frame.action.GestureAction;
import com.quaralia.frame.actys.FrmInputActivity;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.mobileoa.actys.MOAInitActivity;
import com.quaralia.mobileoa.actys.MOASecuritySettingActivity;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.actys.MOAThemeSetActivity;
import com.quaralia.yb.webloader.YB_BaseWebLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import haibison.android.lockpattern.LockPatternActivity;

import java.io.File;
import java.nio.file.Files;

/** Settings: the list from the left menu, cache clean, gesture lock, update check. */
public class SettingsTest extends AppTestBase {

	/**
	 * Reaches the settings screen the way a user does: the hall's setting entry starts an intent,
	 * and that intent starts the settings activity.
	 */
	private static MOASettingActivity settings() {
		YB_BaseWebLoader hall = start(YB_BaseWebLoader.class);
		hall.findViewById(R.id.tvLeftSetting).performClick();
		return start(MOASettingActivity.class, nextStarted(hall));
	}

	private static String row(MOASettingActivity settings, int position, int id) {
		ListView list = (ListView) settings.findViewById(R.id.lvSetting);
		// Passing no convertView makes the adapter build a fresh row, so the cache tip is read
		// anew after the clean.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void click(MOASettingActivity settings, int position) {
		ListView list = (ListView) settings.findViewById(R.id.lvSetting);
		// A null view is enough to fire the list's item listener; the position doubles as the id.
		list.performItemClick(null, position, position);
	}

	@Test
	public void itemsInOrderOpenTheirScreens() {
		MOASettingActivity settings = settings();
		String[] titles = {"主题设置", "安全设置", "缓存清理", "意见反馈", "软件更新", "关于"};
		assertEquals(titles.length, ((ListView) settings.findViewById(R.id.lvSetting)).getAdapter().getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], row(settings, i, R.id.tvSetTitle));
		// Row 4's tip shows the current version, which matches the about screen checked below.
		assertEquals("当前版本V1.0", row(settings, 4, R.id.tvSetTips));
		// null marks rows that open no screen: the cache clean acts in place and the update check
		// sends a request, and both are tested separately.
		Class<?>[] screens = {MOAThemeSetActivity.class, MOASecuritySettingActivity.class, null, FrmInputActivity.class, null, MOAAboutActivity.class};
		for (int i = 0; i < titles.length; i++) {
			if (screens[i] == null)
				continue;
			click(settings, i);
			assertEquals(screens[i].getName(), nextStarted(settings).getComponent().getClassName());
		}
		MOAAboutActivity about = start(MOAAboutActivity.class);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.tvAboutVersion)).getText().toString());
	}

	@Test
	public void cacheCleanEmptiesTheCachesAndItsTip() throws Exception {
		// Clearing first leaves only the 2048-byte file in the directory, so the tip reads 2.00KB
		// (2048 / 1024 = 2).
		ImageLoader.getInstance().clearDiskCache();
		File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
		Files.write(new File(cache, "img1").toPath(), new byte[2048]);
		// A cookie is set so the test can show that the clean removes cookies as well.
		CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=1");
		MOASettingActivity settings = settings();
		assertEquals("2.00KB", row(settings, 2, R.id.tvSetTips));
		click(settings, 2);
		assertEquals("清理完成", lastToast());
		assertEquals(0, cache.list().length);
		assertFalse(CookieManager.getInstance().hasCookies());
		// Read after the click, the tip reports the emptied cache as 0B.
		assertEquals("0B", row(settings, 2, R.id.tvSetTips));
	}

	@Test
	public void gestureTurnedOnIsAskedAtStartAndOffIsNot() {
		loginAsAdmin();
		MOASecuritySettingActivity security = start(MOASecuritySettingActivity.class);
		CompoundButton swGesture = (CompoundButton) security.findViewById(R.id.swGesture);
		// Switching on starts the lock-pattern screen for a result; sending back RESULT_OK with a
		// pattern completes the setup and leaves the switch checked.
		swGesture.performClick();
		ShadowActivity.IntentForResult create = shadowOf(security).getNextStartedActivityForResult();
		assertEquals(LockPatternActivity.class.getName(), create.intent.getComponent().getClassName());
		shadowOf(security).receiveResult(create.intent, Activity.RESULT_OK,
				new Intent().putExtra(LockPatternActivity.EXTRA_PATTERN, "1235".toCharArray()));
		assertTrue(swGesture.isChecked());

		// With the gesture on, the init screen starts the lock screen and passes it the saved
		// pattern.
		Intent lock = nextStarted(start(MOAInitActivity.class));
		assertEquals(LockPatternActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals("1235", new String(lock.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));

		// Switching off opens no pattern screen, and init then goes straight to the BQ main
		// screen.
		swGesture.performClick();
		assertFalse(GestureAction.isGestureEnabled());
		assertEquals(BQ_MainActivity.class.getName(), nextStarted(start(MOAInitActivity.class)).getComponent().getClassName());
	}

	/**
	 * The first check finds the server's version equal to the app's; after the server version is
	 * raised to 1.1, the next check shows a download dialog, and accepting it writes the apk under
	 * the storage path's apps folder.
	 */
	@Test
	public void updateCheckSaysNewestOrOffersTheDownload() {
		MOASettingActivity settings = settings();
		click(settings, 4);
		waitFor(() -> "当前已经是最新版本".equals(lastToast()));

		synchronized (server) {
			server.data.getAsJsonObject("app").addProperty("Version", "1.1");
		}
		click(settings, 4);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本V1.1,是否下载?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File apk = new File(AppUtil.getStoragePath() + "/apps/mobileoa.apk");
		waitFor(() -> ("下载完成:" + apk.getPath()).equals(lastToast()));
		assertTrue(apk.length() > 0);
	}
}
