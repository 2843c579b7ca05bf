/*
 * Drives the app from its first screen through each screen the previous one starts, up to five
 * hand-overs, and prints each step. It then prints the class and the visible texts of the screen
 * it reaches, and saves a picture of that screen.
 */
package com.quaralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app the way the launcher does (see the README) and shows the screen it
 * hands over to: its name, its visible texts and a picture in target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void run() throws Exception {
		// The start.activity system property picks another first screen; the named class must be
		// an Activity, or asSubclass throws ClassCastException.
		Activity screen = Robolectric.buildActivity(Class.forName(System.getProperty("start.activity",
				"com.quaralia.mobileoa.actys.MOAInitActivity")).asSubclass(Activity.class), launcherIntent()).setup().get();
		for (int i = 0; i < 5; i++) {
			// Three seconds of looper time per round lets delayed posts run before the next
			// started intent is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(screen).getNextStartedActivity();
			// No new intent means the current screen is where the app comes to rest.
			if (next == null)
				break;
			System.out.println("Screen " + screen.getClass().getSimpleName() + " hands over to " + next.getComponent().getShortClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			screen = controller.setup().get();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Screen up: " + screen.getClass().getName());
		StringBuilder texts = new StringBuilder();
		collectTexts(screen.getWindow().getDecorView(), texts);
		System.out.println("Visible texts:" + texts);
		View root = screen.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException if the decor view has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/app-start.png");
	}

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden view is skipped together with its whole subtree, and empty TextViews are left
		// out, so only text actually on screen is listed.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
