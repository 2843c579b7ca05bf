package com.quaralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.oaserver.OAServer;

/**
 * Shared by the tests: the OA web service stand-in runs in-process on a free port with the shipped
 * data, and the settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected OAServer server;
	protected String base;

	@Before
	public void startServer() throws Exception {
		server = new OAServer(new File("stubs/server/data.json"), new File("stubs/server/files"));
		base = "http://127.0.0.1:" + server.start(0);
		for (String key : new String[]{MOABaseInfo.KEY_OA_INTERFACE_URL, MOABaseInfo.KEY_FRAME_INTERFACE_URL,
				MOABaseInfo.KEY_JAVA_FRAME_INTERFACE_URL, MOABaseInfo.KEY_PAGE_URL})
			ConfigStore.setValue(key, base);
		ConfigStore.setValue(MOABaseInfo.KEY_APP_CONFIG_URL, base + "/androidphone.xml");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The session of admin (u-0001), as a login leaves it. */
	protected static void loginAsAdmin() {
		ConfigStore.setValue("MOA_KEY_UserGuid", "u-0001");
		ConfigStore.setValue("MOA_KEY_DisplayName", "系统管理员");
		ConfigStore.setValue("MOA_KEY_OUGuid", "ou-0002");
		ConfigStore.setValue("MOA_KEY_LoginId", "admin");
		ConfigStore.setValue("MOA_KEY_ISLogin", "1");
	}

	/** Runs the main looper until the condition holds (tasks answer from other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
