/*
 * Checks the web page screens: the intent options that set the title, back button, loading dialog,
 * progress bar and link handling; the back key; the platform hall with its left menu and token
 * tab; area tabs built from a JSON extra; and the BQ main tabs. page and tabPage find the
 * EJSFragment of a screen, and loaded reads the last URL its web view was told to load, which is
 * also how javascript calls into the page are seen. Screens are recreated to show that a restore
 * leaves one content view instead of two. idle runs pending main-looper work, such as committed
 * fragment transactions.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.bq.acty.BQ_MainActivity;
import com.quaralia.bq.frgs.BQ_TendersElectronicFragment;
import com.quaralia.bq.utils.BQ_PageConfig;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.frgs.MOALeftMenuFragment;
import com.quaralia.tb.actys.Test;
import com.quaralia.tb.frgs.TBRBaseWebLoader;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.frgs.YB_TabbarFragment;
import com.quaralia.yb.webloader.Areas_BaseWebLoader;
import com.quaralia.yb.webloader.YB_BaseWebLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Platform hall, area tabs, web pages, and the BQ tabs' pages. */
public class WebPagesTest extends AppTestBase {

	private static EJSFragment page(Activity screen) {
		// Assumes the screen holds an EJSFragment in frgContent.
		return (EJSFragment) screen.getFragmentManager().findFragmentById(R.id.frgContent);
	}

	private static String loaded(EJSFragment page) {
		// javascript: URLs count as loads too, so calls the screen makes into the page show up
		// here.
		return shadowOf(page.wv).getLastLoadedUrl();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View tab(Activity screen, int i) {
		return ((LinearLayout) screen.findViewById(R.id.llTabbar)).getChildAt(i);
	}

	private static String title(Activity screen, int i) {
		return ((TextView) tab(screen, i).findViewById(R.id.tvTabTitle)).getText().toString();
	}

	/** The tab page shown by a YB_TabbarFragment. */
	private static EJSFragment tabPage(Activity screen, int i) {
		YB_TabbarFragment bar = (YB_TabbarFragment) screen.getFragmentManager().findFragmentById(R.id.frgTabbar);
		// tabModels[i].fragment is the page of tab i; tests click a tab and idle before reading
		// the page of a tab other than the first.
		return (EJSFragment) bar.tabModels[i].fragment;
	}

	@org.junit.Test
	public void pagesLoadWithTheIntentOptions() {
		String url = base + "/pages/notice.html";
		// recreate followed by idle checks that after a restore frgContent holds one child and not
		// a second page on top of the first.
		BaseWebLoader web = Robolectric.buildActivity(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", url)
				.putExtra("PAGE_TITLE", "公告").putExtra("showBackButton", false)).setup().recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) web.findViewById(R.id.frgContent)).getChildCount());
		EJSFragment page = page(web);
		assertEquals(url, loaded(page));
		assertEquals("公告", page.getNbBar().nbTitle.getText().toString());
		assertEquals(View.GONE, page.getNbBar().nbBack.getVisibility());
		// With the default options a loading dialog shows until onPageFinished, and the progress
		// bar is visible only while the page loads.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(page.wv).getWebViewClient().onPageStarted(page.wv, url, null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.pbWeb).getVisibility());
		shadowOf(page.wv).getWebViewClient().onPageFinished(page.wv, url);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, page.findViewById(R.id.pbWeb).getVisibility());
		// A link is intercepted and opened in a new BaseWebLoader, with the link passed as
		// PAGE_URL.
		assertTrue(shadowOf(page.wv).getWebViewClient().shouldOverrideUrlLoading(page.wv, url + "#2"));
		Intent link = nextStarted(web);
		assertEquals(BaseWebLoader.class.getName(), link.getComponent().getClassName());
		assertEquals(url + "#2", link.getStringExtra("PAGE_URL"));

		// The reset lets the null check below see only dialogs that Test shows.
		ShadowDialog.reset();
		// Test reads its own option names: showNavigation false hides the bar, autoHideLoading
		// false means no loading dialog, showLoadProgress false keeps the progress bar hidden, and
		// hrefEnable makes shouldOverrideUrlLoading return false.
		Test test = Robolectric.buildActivity(Test.class, new Intent().putExtra("PAGE_URL", url).putExtra("viewtitle", "测试")
				.putExtra("showNavigation", false).putExtra("hrefEnable", true).putExtra("autoHideLoading", false)
				.putExtra("showLoadProgress", false)).setup().recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) test.findViewById(R.id.frgContent)).getChildCount());
		page = page(test);
		assertEquals(url, loaded(page));
		assertEquals("测试", page.getNbBar().nbTitle.getText().toString());
		assertEquals(View.GONE, page.getNbBar().nbBar.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(page.wv).getWebViewClient().onPageStarted(page.wv, url, null);
		assertEquals(View.GONE, page.findViewById(R.id.pbWeb).getVisibility());
		assertFalse(shadowOf(page.wv).getWebViewClient().shouldOverrideUrlLoading(page.wv, url + "#2"));
	}

	@org.junit.Test
	public void backClosesTheCustomViewThenCallsThePageOrLeaves() {
		BaseWebLoader web = start(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", base + "/p.html")
				.putExtra("isListenerSysBack", true));
		EJSFragment page = page(web);
		boolean[] hidden = {false};
		// Showing a custom view hides the web view; the first back calls the hide callback and
		// shows the web view again without loading a page.
		shadowOf(page.wv).getWebChromeClient().onShowCustomView(new View(web), () -> hidden[0] = true);
		assertEquals(View.GONE, page.wv.getVisibility());
		web.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, page.wv.getVisibility());
		assertEquals(base + "/p.html", loaded(page));
		// With isListenerSysBack the next back calls onClickBackEJS('1') in the page instead of
		// finishing the screen.
		web.onBackPressed();
		assertEquals("javascript:onClickBackEJS('1')", loaded(page));
		assertFalse(web.isFinishing());

		// Without isListenerSysBack, back finishes the screen.
		web = start(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", base + "/p.html"));
		web.onBackPressed();
		assertTrue(web.isFinishing());

		// The bidder's page fragment, hosted in a plain screen started with the page's intent.
		Intent intent = new Intent().putExtra("PAGE_URL", base + "/t.html").putExtra("isListenerSysBack", true);
		ActivityController<MOABaseActivity> hosting = Robolectric.buildActivity(MOABaseActivity.class, intent).setup();
		hosting.get().getFragmentManager().beginTransaction().add(android.R.id.content, new TBRBaseWebLoader()).commit();
		idle();
		// After the recreate the restored fragment still holds a single page, and its nav bar back
		// button also calls into the page.
		MOABaseActivity host = hosting.recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) host.findViewById(R.id.frgContent)).getChildCount());
		TBRBaseWebLoader loader = (TBRBaseWebLoader) host.getFragmentManager().findFragmentById(android.R.id.content);
		page = page(host);
		assertEquals(base + "/t.html", loaded(page));
		loader.getNbBar().nbBack.performClick();
		assertEquals("javascript:onClickBackEJS('1')", loaded(page));
		assertFalse(host.isFinishing());
	}

	/** Runs the drawer's slide to its end (Robolectric does not draw, so nothing scrolls it). */
	private static void settle(DrawerLayout drawer) {
		// Moving the clock on by a second lets the drawer's animation time pass, and computeScroll
		// then moves the drawer to the end of its slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		idle();
	}

	@org.junit.Test
	public void platformHallHasTheMenuAndTheTokenTab() {
		// The token stored here appears as userToken in the login URL of the second tab.
		ConfigStore.setValue("MOA_KEY_Token", "tk-9");
		YB_BaseWebLoader hall = start(YB_BaseWebLoader.class);
		assertTrue(hall.getFragmentManager().findFragmentById(R.id.id_left_menu) instanceof MOALeftMenuFragment);
		assertEquals("主页", title(hall, 0));
		assertEquals("主体信息", title(hall, 2));
		tab(hall, 1).performClick();
		idle();
		assertEquals(base + "/frame/loginbymembertoken?userToken=tk-9&uri=http://203.0.113.10:9999/MobileService/"
				+ "jsgcztbmis2/pages/myproject/MyProjectMB_List", loaded(tabPage(hall, 1)));

		EJSFragment home = tabPage(hall, 0);
		((EJSFragment.JsInterface) shadowOf(home.wv).getJavascriptInterface("EJSBridge")).call("showDisplayLeftMenu", "{}", "m");
		idle();
		DrawerLayout drawer = (DrawerLayout) hall.findViewById(R.id.drawerLayout);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		assertEquals("javascript:EJSBridge.onComplete('m',{\"code\":1,\"msg\":\"\",\"result\":{}})", loaded(home));
		hall.hideLeftMenu();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		// After a recreate the hall still has one tab bar and one left menu.
		hall = Robolectric.buildActivity(YB_BaseWebLoader.class).setup().recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) hall.findViewById(R.id.frgTabbar)).getChildCount());
		assertEquals(1, ((ViewGroup) hall.findViewById(R.id.id_left_menu)).getChildCount());
	}

	@org.junit.Test
	public void areaTabsComeFromTheJson() {
		// Tabs follow the order of the JSON array; an empty Icon keeps the built-in tab icon,
		// while an icon URL is fetched and set as a bitmap.
		ActivityController<Areas_BaseWebLoader> shown = Robolectric.buildActivity(Areas_BaseWebLoader.class,
				new Intent().putExtra("AppPageList", "[{\"Title\":\"江苏\",\"Icon\":\"\",\"Url\":\"" + base + "/js.html\"},"
						+ "{\"Title\":\"浙江\",\"Icon\":\"" + base + "/icon/web.png\",\"Url\":\"" + base + "/zj.html\"}]")).setup();
		Areas_BaseWebLoader areas = shown.get();
		assertEquals(2, ((LinearLayout) areas.findViewById(R.id.llTabbar)).getChildCount());
		assertEquals("江苏", title(areas, 0));
		assertEquals("浙江", title(areas, 1));
		ImageView local = (ImageView) tab(areas, 0).findViewById(R.id.ivTabIcon);
		assertEquals(R.drawable.moa_tab_app_normal, shadowOf(local.getDrawable()).getCreatedFromResId());
		ImageView fetched = (ImageView) tab(areas, 1).findViewById(R.id.ivTabIcon);
		waitFor(() -> fetched.getDrawable() instanceof BitmapDrawable);
		assertEquals(base + "/js.html", loaded(tabPage(areas, 0)));
		tab(areas, 1).performClick();
		idle();
		assertEquals(base + "/zj.html", loaded(tabPage(areas, 1)));

		// Turned: one tab bar with the area tabs, its page loaded again.
		areas = shown.recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) areas.findViewById(R.id.frgTabbar)).getChildCount());
		assertEquals("江苏", title(areas, 0));
		assertEquals(base + "/js.html", loaded(tabPage(areas, 0)));

		// Malformed JSON leaves the screen without a tab bar, and the screen stays open.
		areas = start(Areas_BaseWebLoader.class, new Intent().putExtra("AppPageList", "{not json"));
		assertNull(areas.getFragmentManager().findFragmentById(R.id.frgTabbar));
		assertFalse(areas.isFinishing());
	}

	@org.junit.Test
	public void bqTabsLoadTheirPages() {
		// Each BQ tab loads its BQ_PageConfig URL; the tender tab holds a page of its own whose
		// URL changes with the two header tabs.
		BQ_MainActivity main = start(BQ_MainActivity.class);
		assertEquals(BQ_PageConfig.BusinessPartner, loaded(tabPage(main, 0)));
		tab(main, 1).performClick();
		idle();
		BQ_TendersElectronicFragment tenders = (BQ_TendersElectronicFragment) tabPage(main, 1);
		EJSFragment list = (EJSFragment) tenders.getChildFragmentManager().findFragmentById(R.id.zwfw_own_ejs_frgContent);
		assertEquals(BQ_PageConfig.TendersElectronic, list.model.pageUrl);
		assertEquals("javascript:setPosInit()", loaded(list)); // KeyboardUtil's first report: no keyboard
		// A shown keyboard of height 600 makes the fragment call setPosTop in the page.
		tenders.onSoftKeyBoardChange(600, true);
		assertEquals("javascript:setPosTop()", loaded(list));
		tenders.findViewById(R.id.tv_second).performClick();
		assertEquals(BQ_PageConfig.MySubscription, loaded(list));
		tenders.findViewById(R.id.tv_first).performClick();
		assertEquals(BQ_PageConfig.TendersElectronic, loaded(list));
		tab(main, 3).performClick();
		idle();
		assertEquals(BQ_PageConfig.MyUrl, loaded(tabPage(main, 3)));
	}
}
