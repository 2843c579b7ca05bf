/*
 * Checks the start screen's timed hand-over to the main tabs, the gesture lock that can come
 * before it with its three outcomes, and the tab bar's switching and badges. Each test runs
 * against the server that AppTestBase starts.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaralia.bq.acty.BQ_MainActivity;
import com.quaralia.frame.R;
import com.quaralia.frame.action.GestureAction;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.actys.MOAInitActivity;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yb.frgs.YB_TabbarFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import haibison.android.lockpattern.LockPatternActivity;

import java.time.Duration;

/** App start and the main tabs. */
public class AppStartTest extends AppTestBase {

	@Test
	public void startGoesOnToTheMainTabsAfterTheDelay() {
		// Setting this to "0" keeps the set-config icon off for this start, since only "1" turns
		// it on.
		ConfigStore.setValue(MOABaseInfo.KEY_DISPLAY_SET_CONFIG_ICON, "0");
		MOAInitActivity init = start(MOAInitActivity.class);
		// At 1800 ms nothing has started yet, and 200 ms more, 2000 ms in all, brings the main
		// screen. This pins the hand-over between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		assertNull(nextStarted(init));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(BQ_MainActivity.class.getName(), nextStarted(init).getComponent().getClassName());
		assertTrue(init.isFinishing());
		// The start also reaches the server, which records loginTimes; waitFor keeps idling the
		// looper until that record arrives.
		waitFor(() -> server.data.has("loginTimes"));
	}

	/**
	 * With a logged-in session and a gesture enabled, the start screen asks for the pattern before
	 * anything else.
	 */
	private MOAInitActivity startLocked() {
		loginAsAdmin();
		GestureAction.enableGesture("1235");
		MOAInitActivity init = start(MOAInitActivity.class);
		Intent lock = nextStarted(init);
		assertEquals(LockPatternActivity.class.getName(), lock.getComponent().getClassName());
		return init;
	}

	@Test
	public void gestureLockGuardsTheStart() {
		MOAInitActivity init = startLocked();
		// A matched pattern goes on to the main screen.
		shadowOf(init).receiveResult(new Intent(init, LockPatternActivity.class), Activity.RESULT_OK, null);
		assertEquals(BQ_MainActivity.class.getName(), nextStarted(init).getComponent().getClassName());

		init = startLocked();
		// Cancelling closes the start screen without opening any other.
		shadowOf(init).receiveResult(new Intent(init, LockPatternActivity.class), Activity.RESULT_CANCELED, null);
		assertTrue(init.isFinishing());
		assertNull(nextStarted(init));
	}

	@Test
	public void forgottenGestureOffersANewLogin() {
		MOAInitActivity init = startLocked();
		// A forgotten pattern brings up a dialog; its positive button opens the login screen and
		// stores MOA_KEY_ISLogin as "0".
		shadowOf(init).receiveResult(new Intent(init, LockPatternActivity.class), LockPatternActivity.RESULT_FORGOT_PATTERN, null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MOALoginActivity.class.getName(), nextStarted(init).getComponent().getClassName());
		assertEquals("0", ConfigStore.getValue("MOA_KEY_ISLogin"));
	}

	@Test
	public void mainTabsSwitchAndCarryBadges() {
		BQ_MainActivity main = start(BQ_MainActivity.class);
		YB_TabbarFragment tabbar = (YB_TabbarFragment) main.getFragmentManager().findFragmentById(R.id.frgTabbar);
		android.widget.LinearLayout llTabbar = (android.widget.LinearLayout) main.findViewById(R.id.llTabbar);
		// There are four tabs in this order, and the first tab's fragment is the one shown at
		// start.
		assertEquals(4, llTabbar.getChildCount());
		String[] titles = {"友商", "标讯", "消息", "我的"};
		for (int i = 0; i < 4; i++)
			assertEquals(titles[i], ((TextView) llTabbar.getChildAt(i).findViewById(R.id.tvTabTitle)).getText().toString());
		assertTrue(tabbar.tabModels[0].fragment.isVisible());

		// Clicking the third tab shows its fragment and hides the first; idling lets the fragment
		// transaction run.
		llTabbar.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabbar.tabModels[2].fragment.isVisible());
		assertTrue(tabbar.tabModels[0].fragment.isHidden());

		// A badge of 123 is shown as 99, and a badge of 0 hides the tip.
		tabbar.changeTips(1, "123");
		TextView tip = (TextView) llTabbar.getChildAt(1).findViewById(R.id.tvTabTip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("99", tip.getText().toString());
		tabbar.changeTips(1, "0");
		assertEquals(View.GONE, tip.getVisibility());
	}
}
