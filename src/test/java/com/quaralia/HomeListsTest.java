/*
 * Drives the OA main screen, its app grid, the to-do preview and badge, the bidder to-do list and
 * the tender notice list under Robolectric against the stub server. Tests change the server's
 * shared JSON or the app config file, then trigger a reload by pausing and resuming the main
 * activity or by clicking, searching or scrolling. Because answers arrive later, results are
 * polled with waitFor. The helpers wrap user gestures and then run the main looper, so their
 * posted effects settle before the next assertion. Intents are read off with nextStarted, which
 * yields null when nothing was started.
 */
package com.quaralia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.mobileoa.action.AppConfigProvider;
import com.quaralia.mobileoa.actys.MOAMainActivity;
import com.quaralia.mobileoa.actys.MOATodoDetailActivity;
import com.quaralia.mobileoa.frgs.FrmMainAppFragment;
import com.quaralia.mobileoa.frgs.FrmMainTabbarFragment;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.quaralia.tb.actys.TBRTodoListActivity;
import com.quaralia.tb.actys.TBRZBGGListActivity;
import com.quaralia.webloader.BaseWebLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** MOA main, app grid, to-do badge, to-do list, tender notices. */
public class HomeListsTest extends AppTestBase {

	/** The tab models keep their fragment statically; each test hosts a fresh 应用 fragment. */
	private static ActivityController<MOAMainActivity> startMain() {
		// Set before setup builds the activity, so the tab bar hosts this new fragment and not one
		// left from an earlier activity.
		FrmMainTabbarFragment.tabModels[0].fragment = new FrmMainAppFragment();
		// Tab 0 is the one selected and shown.
		FrmMainTabbarFragment.index = 0;
		return Robolectric.buildActivity(MOAMainActivity.class).setup();
	}

	private static void click(AdapterView<?> view, int position) {
		// The position doubles as the item id.
		view.performItemClick(view.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user scrolls the list to its last row and lets go. */
	private static void scrollToEnd(ListView lv) {
		// Selecting the last row and idling lays the list out at its end.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) lv.getContext()).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void search(Activity screen, String keyword) {
		EditText box = (EditText) screen.findViewById(R.id.etSearch);
		box.setText(keyword);
		// The search action on the box is what submits the keyword; typing alone does not.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void moaMainHostsTheAppTab() {
		ActivityController<MOAMainActivity> controller = startMain();
		MOAMainActivity main = controller.get();
		// The activity publishes itself in a static field.
		assertSame(main, MOAMainActivity.activity);
		controller.pause().resume().pause().resume(); // one avatar in the bar however often it resumes
		// The avatar sits in the app fragment's left custom area.
		assertEquals(1, ((FrmMainAppFragment) FrmMainTabbarFragment.tabModels[0].fragment).getNbBar().navLeftCustom.getChildCount());
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.llTabbar);
		assertEquals("应用", ((TextView) bar.getChildAt(0).findViewById(R.id.tvTabTitle)).getText().toString());
		assertTrue(FrmMainTabbarFragment.tabModels[0].fragment.isVisible());
		// changeTips writes the badge text of the tab at the given index.
		FrmMainTabbarFragment.mainTabbarFragment.changeTips(0, "7");
		assertEquals("7", ((TextView) bar.getChildAt(0).findViewById(R.id.tvTabTip)).getText().toString());

		main = controller.recreate().get(); // turned: one tab bar again
		shadowOf(Looper.getMainLooper()).idle();
		// The container holds a single tab bar after the rebuild.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.frgTabbar)).getChildCount());
	}

	private static String app(String type, String className, String params, String appUrl) {
		// Quotes in params become &quot; so a JSON object fits inside the XML attribute;
		// packageName is always r.pkg and the icon is always web.png.
		return "<app type=\"" + type + "\" moduleName=\"m\" className=\"" + className + "\" icon=\"web.png\" params=\""
				+ params.replace("\"", "&quot;") + "\" packageName=\"r.pkg\" appUrl=\"" + appUrl + "\"/>";
	}

	@Test
	public void gridLaunchRules() throws Exception {
		loginAsAdmin();
		// The '+' checks encoding later: it must reach the URL as %2B.
		ConfigStore.setValue("MOA_KEY_Token", "tk+1");
		ActivityController<MOAMainActivity> controller = startMain();
		MOAMainActivity main = controller.get();
		GridView gv = (GridView) main.findViewById(R.id.gv);
		waitFor(() -> gv.getCount() == 5); // the served androidphone.xml, kept
		String web = BaseWebLoader.class.getName();
		// Six apps, by position: 0 a web page with PAGE_URL, 1 a web page with ZTBPAGE_URL whose
		// &amp; reads back as &, 2 a type 1 app with a blank class, 3 and 4 type 3 apps with a
		// relative and a plain apk URL, and 5 a type 3 app with no apk URL.
		Files.write(AppConfigProvider.getConfigFile().toPath(), ("<apps>" + app("2", web, "{\"PAGE_URL\":\"http://h/p\"}", "")
				+ app("2", web, "{\"ZTBPAGE_URL\":\"http://h/z?a=1&amp;b=2\"}", "") + app("1", " ", "", "") + app("3", "r.Main", "", "../x.apk")
				+ app("3", "r.Main", "", "reader.apk") + app("3", "r.Main", "", "") + "</apps>").getBytes(UTF_8));
		// Resuming rereads the config file, so the six written apps replace the five served ones.
		controller.pause().resume();
		assertEquals(6, gv.getCount());

		click(gv, 0);
		Intent page = nextStarted(main);
		assertEquals(web, page.getComponent().getClassName());
		// The login fields are appended after '?', with the display name percent-encoded as UTF-8.
		assertEquals("http://h/p?UserGuid=u-0001&UserName=%E7%B3%BB%E7%BB%9F%E7%AE%A1%E7%90%86%E5%91%98&LoginID=admin", page.getStringExtra("PAGE_URL"));
		click(gv, 1);
		page = nextStarted(main);
		// The target is wrapped in the frame's token login: the token is encoded (+ → %2B), and
		// the whole target URL, with its '?', '=' and '&', is encoded as the uri parameter.
		assertEquals(base + "/frame/loginbymembertoken?userToken=tk%2B1&uri=http%3A%2F%2Fh%2Fz%3Fa%3D1%26b%3D2", page.getStringExtra("PAGE_URL"));
		assertTrue(page.getBooleanExtra("hrefEnable", false));
		click(gv, 2);
		// A blank class name starts nothing.
		assertNull(nextStarted(main));

		// An app with an apk URL and no installed package asks before downloading.
		click(gv, 3);
		confirm(); // "../x.apk" resolves outside <storage>/apps: no download
		click(gv, 4);
		confirm();
		File apk = new File(AppUtil.getStoragePath() + "/apps/reader.apk");
		// The download runs in the background; its finishing toast carries the saved path.
		waitFor(() -> ("下载完成:" + apk.getPath()).equals(lastToast()));
		assertEquals(1, ShadowToast.shownToastCount()); // none from "../x.apk"
		// The saved file must match the stub server's file byte for byte in length.
		assertEquals(new File("stubs/server/files/app/reader.apk").length(), apk.length());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "r.pkg";
		// Once r.pkg is installed, the same kind of entry launches its class instead of offering a
		// download.
		shadowOf(main.getPackageManager()).installPackage(installed);
		click(gv, 5);
		assertEquals("r.Main", nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void todoBadgeCountPreviewAndAllDone() {
		loginAsAdmin();
		ActivityController<MOAMainActivity> controller = startMain();
		MOAMainActivity main = controller.get();
		TextView title = (TextView) main.findViewById(R.id.mainview_title);
		// The preview shows the first pending to-do; 25 is the pending count on the badge.
		waitFor(() -> title.getText().toString().equals("河西大街道路改造工程评标报告审批"));
		assertEquals("25", ((TextView) main.findViewById(R.id.textcount)).getText().toString());
		assertEquals("2026-12-16 09:30:00", ((TextView) main.findViewById(R.id.mainview_time)).getText().toString());

		main.findViewById(R.id.rl_todo).performClick();
		// The detail screen is opened for a result with request code 23.
		assertEquals(23, shadowOf(main).getNextStartedActivityForResult().requestCode);
		Intent detail = nextStarted(main);
		assertEquals(MOATodoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("td-001", detail.getStringExtra("messageitemguid"));

		main.findViewById(R.id.textcount).performClick(); // the badge opens the first app
		assertEquals(TBRTodoListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// Marks every to-do handled except td-002, and makes the entry at index 1 one that cannot
		// be handled on the phone.
		synchronized (server) {
			for (JsonElement todo : server.data.getAsJsonArray("todos"))
				if (!((JsonObject) todo).get("MessageItemGuid").getAsString().equals("td-002"))
					((JsonObject) todo).addProperty("Handled", "1");
			server.data.getAsJsonArray("todos").get(1).getAsJsonObject().addProperty("CanHanle", "0");
		}
		// Resuming asks again: one pending to-do remains, and its preview now has a different
		// title.
		controller.pause().resume();
		waitFor(() -> title.getText().toString().startsWith("关于江北新区"));
		assertEquals("1", ((TextView) main.findViewById(R.id.textcount)).getText().toString());
		main.findViewById(R.id.rl_todo).performClick();
		// A to-do flagged with CanHanle "0" only toasts and opens nothing.
		assertEquals("该待办请在PC端处理!", lastToast());
		assertNull(nextStarted(main));

		synchronized (server) {
			// Once the last one is handled, the empty "all done" panel replaces the preview.
			server.data.getAsJsonArray("todos").get(1).getAsJsonObject().addProperty("Handled", "1");
		}
		controller.pause().resume();
		View done = main.findViewById(R.id.ll_tododone);
		waitFor(() -> done.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.ll_todo).getVisibility());
	}

	@Test
	public void todoListPagesSegmentsPopupAndSearch() {
		loginAsAdmin();
		synchronized (server) { // 20 more system reminders (type 0): 30, so pages of 20 and 10
			for (int i = 10; i < 30; i++) {
				// deepCopy keeps each copy independent of the entry at index 1; the guids run
				// td-210 to td-229 and the dates run the 10th to the 29th of the month.
				JsonObject todo = server.data.getAsJsonArray("todos").get(1).getAsJsonObject().deepCopy();
				todo.addProperty("MessageItemGuid", "td-2" + i);
				todo.addProperty("GenerateDate", "2026-11-" + i + " 08:00:00");
				server.data.getAsJsonArray("todos").add(todo);
			}
		}
		TBRTodoListActivity list = start(TBRTodoListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		BaseAdapter rows = list.handleAdapter;
		waitFor(() -> rows.getCount() == 20);
		// A full first page of 20 keeps the loading footer.
		assertEquals(1, lv.getFooterViewsCount());
		scrollToEnd(lv);
		waitFor(() -> rows.getCount() == 30);
		// The second page brings 10 more and then the footer goes.
		assertEquals(0, lv.getFooterViewsCount());
		// td-210, the copy with the earliest date, ends the list.
		assertEquals("td-210", ((MOATodoHandleModel) rows.getItem(29)).MessageItemGuid);

		// The custom title's first child holds the segment buttons.
		LinearLayout segments = (LinearLayout) list.getNbBar().nbCustomTitle.getChildAt(0);
		segments.getChildAt(1).performClick(); // 投标提醒: MessageType 1
		waitFor(() -> rows.getCount() == 8);
		// The right button opens a popup grid of handle types.
		list.getNbBar().nbRight.performClick();
		click((GridView) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), 0); // 发文
		waitFor(() -> rows.getCount() == 2);
		// The keyword narrows the list further, so the search applies on top of segment and handle
		// type.
		search(list, "河西");
		waitFor(() -> rows.getCount() == 1);
		assertEquals("td-014", ((MOATodoHandleModel) rows.getItem(0)).MessageItemGuid);

		// Clicking a row's view opens the detail for that row with request code 23.
		rows.getView(0, null, lv).performClick();
		ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
		assertEquals("td-014", detail.intent.getStringExtra("messageitemguid"));
		assertEquals(23, detail.requestCode);

		// a first page answered without HandleList: an empty list
		list.refresh(1, JsonParser.parseString("{\"ReturnInfo\":{\"Code\":\"1\"},\"BusinessInfo\":{\"Code\":\"1\"},\"UserArea\":{}}"));
		assertEquals(0, rows.getCount());

		// after a search, a segment change and a handle type each drop the keyword for later pages too
		segments.getChildAt(0).performClick(); // 系统提醒, 发文
		waitFor(() -> rows.getCount() == 20);
		scrollToEnd(lv);
		// Type 0 filtered to 发文 has 24 rows, which come back as 20 and then 4.
		waitFor(() -> rows.getCount() == 24);
		search(list, "河西");
		waitFor(() -> rows.getCount() == 1);
		list.getNbBar().nbRight.performClick();
		click((GridView) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), 3); // 全部
		waitFor(() -> rows.getCount() == 20);
		scrollToEnd(lv);
		// 30 equals the unfiltered type 0 total seen earlier, so the second page was sent without
		// the keyword.
		waitFor(() -> rows.getCount() == 30);
	}

	@Test
	public void noticesPageSearchAndOpenTheRow() {
		loginAsAdmin();
		TBRZBGGListActivity list = start(TBRZBGGListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// 25 notices are served: a page of 20 with a footer, then 5 more.
		waitFor(() -> list.handleAdapter.getCount() == 20);
		assertEquals(1, lv.getFooterViewsCount());
		click(lv, 20); // the loading footer opens nothing
		assertNull(nextStarted(list));
		scrollToEnd(lv);
		waitFor(() -> list.handleAdapter.getCount() == 25);
		assertEquals(0, lv.getFooterViewsCount());

		search(list, "二标段");
		// The keyword matches 12 notices.
		waitFor(() -> list.handleAdapter.getCount() == 12);
		click(lv, 0);
		Intent page = nextStarted(list);
		assertEquals(BaseWebLoader.class.getName(), page.getComponent().getClassName());
		// The page URL carries the row's id, and the viewer is titled 详情.
		assertEquals("http://127.0.0.1:8090/pages/zbgg.html?id=zbgg-014", page.getStringExtra("PAGE_URL"));
		assertEquals("详情", page.getStringExtra("viewtitle"));

		// a first page answered without InfoList: an empty list with no loading footer
		list.segAction(0);
		waitFor(() -> list.handleAdapter.getCount() == 20);
		list.refresh(1, JsonParser.parseString("{\"ReturnInfo\":{\"Code\":\"1\"},\"BusinessInfo\":{\"Code\":\"1\"},\"UserArea\":{}}"));
		assertEquals(0, list.handleAdapter.getCount());
		assertEquals(0, lv.getFooterViewsCount());

		list.segAction(0); // after the search, no keyword on later pages either
		waitFor(() -> list.handleAdapter.getCount() == 20);
		scrollToEnd(lv);
		// 25 again, the unfiltered total, shows the keyword left no trace on the second page.
		waitFor(() -> list.handleAdapter.getCount() == 25);
	}
}
