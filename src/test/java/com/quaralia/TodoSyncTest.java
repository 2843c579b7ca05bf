package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileoa.action.SyncAction;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOATodoDetailActivity;
import com.quaralia.mobileoa.model.MOAMyAddressBookModel;
import com.quaralia.mobileoa.model.MOAMyAddressGroupModel;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.model.MOATargetActivityInfoModel;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.tb.actys.TBRTodoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** To-do handling, org sync and contacts. */
public class TodoSyncTest extends AppTestBase {

	/** A caller that hands itself to the action and hears the tasks' results. */
	public static class Host extends MOABaseActivity implements RefreshHost.RefreshListener {
		/**
		 * Keyed by the number the action passes to refresh; the cast requires every result routed
		 * here to be a JsonObject.
		 */
		final HashMap<Integer, JsonObject> results = new HashMap<>();

		@Override
		public void refresh(int what, Object result) {
			results.put(what, (JsonObject) result);
		}
	}

	private static Host host() {
		// Builds a fully set-up Host on each call, so each caller gets its own listener with an
		// empty results map.
		return Robolectric.buildActivity(Host.class).setup().get();
	}

	private static Intent todo(String guid, String isTodo) {
		// The detail intent carries the guid, the istodo flag ("1" gives an editable to-do, "0" a
		// read-only one in the tests below) and CanHanle set to "1".
		return new Intent().putExtra("messageitemguid", guid).putExtra("istodo", isTodo).putExtra("CanHanle", "1");
	}

	private static LinearLayout box(Activity a, int id) {
		return (LinearLayout) a.findViewById(id);
	}

	private static String text(Activity a, int id, int i) {
		// Assumes child i of the box is a TextView, as the flow and operation entries are.
		return ((TextView) box(a, id).getChildAt(i)).getText().toString();
	}

	private JsonObject todoData(String guid) {
		// Scans the server's to-dos under its lock; the method returns null when no item has the
		// guid.
		synchronized (server) {
			for (JsonElement t : server.data.getAsJsonArray("todos"))
				if (guid.equals(t.getAsJsonObject().get("MessageItemGuid").getAsString()))
					return t.getAsJsonObject();
		}
		return null;
	}

	private static String lastOpinion(JsonObject todo) {
		JsonArray flow = todo.getAsJsonObject("Workflowinfo").getAsJsonArray("FlowInfoLst");
		// The newest flow step is last in FlowInfoLst, so its opinion is the one the latest submit
		// wrote.
		return flow.get(flow.size() - 1).getAsJsonObject().getAsJsonObject("FlowInfo").get("Opinion").getAsString();
	}

	@Test
	public void todoTappedInTheListIsAgreedAndLeavesTheList() {
		loginAsAdmin();
		TBRTodoListActivity list = start(TBRTodoListActivity.class);
		// Segment 0 loads the to-do list of ten items; tapping row 1 opens td-002 for a result
		// with request code 23.
		list.segAction(0);
		waitFor(() -> list.handleAdapter.getCount() == 10);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		lv.getAdapter().getView(1, null, lv).performClick();
		IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(23, opened.requestCode);
		assertEquals("td-002", opened.intent.getStringExtra("messageitemguid"));

		MOATodoDetailActivity detail = start(MOATodoDetailActivity.class, opened.intent);
		// opinions is a private field read by reflection; once it holds four entries the detail's
		// data has loaded and its views can be checked.
		waitFor(() -> ((String[]) ReflectionHelpers.getField(detail, "opinions")).length == 4);
		assertEquals("核稿", ((TextView) detail.findViewById(R.id.tvTodoActivity)).getText().toString());
		assertEquals("http://127.0.0.1:8090/pages/form.html?MessageItemGuid=td-002",
				shadowOf((WebView) detail.findViewById(R.id.wvForm)).getLastLoadedUrl());
		assertTrue(text(detail, R.id.llFlowInfo, 0).startsWith("拟稿  赵敏"));
		assertEquals("同意", text(detail, R.id.llOperations, 0));
		assertEquals("送领导批阅", text(detail, R.id.llOperations, 1));

		detail.findViewById(R.id.btnCommonOpinion).performClick();
		// Picking the third common opinion copies it into the opinion box.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("同意，请李思远跟进。", ((EditText) detail.findViewById(R.id.etOpinion)).getText().toString());
		// Operation 0 submits: the detail finishes with RESULT_OK and the server stores the chosen
		// opinion as the last flow step.
		box(detail, R.id.llOperations).getChildAt(0).performClick();
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("办理成功", lastToast());
		assertEquals("同意，请李思远跟进。", lastOpinion(todoData("td-002")));

		// Giving RESULT_OK back to the list makes it reload, now with nine items, none of them
		// td-002.
		shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, null);
		waitFor(() -> list.handleAdapter.getCount() == 9);
		for (int i = 0; i < 9; i++)
			assertNotEquals("td-002", ((MOATodoHandleModel) list.handleAdapter.getItem(i)).MessageItemGuid);
	}

	/**
	 * Operation 1 will not submit with an empty opinion and shows a toast instead; once an opinion
	 * is filled in it submits, and opening the same to-do again only shows the not-found toast.
	 */
	@Test
	public void sendingToLeadersNeedsAnOpinionAndSubmitsIt() {
		loginAsAdmin();
		MOATodoDetailActivity detail = start(MOATodoDetailActivity.class, todo("td-001", "1"));
		waitFor(() -> box(detail, R.id.llOperations).getChildCount() == 2);
		box(detail, R.id.llOperations).getChildAt(1).performClick();
		assertEquals("请填写意见", lastToast());
		((EditText) detail.findViewById(R.id.etOpinion)).setText("请领导批阅");
		box(detail, R.id.llOperations).getChildAt(1).performClick();
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("请领导批阅", lastOpinion(todoData("td-001")));

		start(MOATodoDetailActivity.class, todo("td-001", "1"));
		waitFor(() -> "待办不存在或已处理".equals(lastToast()));
	}

	@Test
	public void worklowinfoSpellingIsReadAndSongPYAddsTheReadingTarget() {
		loginAsAdmin();
		JsonObject paras = new JsonObject();
		paras.addProperty("MessageItemGuid", "td-001");
		JsonObject answer = (JsonObject) TBCommonAction.request(paras, "Workflow_GetInfo");
		JsonObject area = answer.getAsJsonObject("UserArea");
		// The real answer's Workflowinfo key is renamed to Worklowinfo before parsing, so a pass
		// shows that parseWorkflowInfo reads the misspelled key.
		area.add("Worklowinfo", area.remove("Workflowinfo"));
		new TodoAction(host()).parseWorkflowInfo(answer);

		assertEquals("wi-td-001", TodoAction.workItemGuid);
		assertEquals("pvi-td-001", TodoAction.processVersionGuid);
		assertEquals(base + "/OAWebService/ReadAttachFile?AttachGuid=mat-td-001-1", TodoAction.attachUrl);
		assertEquals("10", TodoAction.activityInfo.SplitType);
		assertEquals("申请", TodoAction.flowInfoList.get(0).ActivityName);
		assertTrue(TodoAction.operationList.get(0).TargetActivityList.isEmpty());
		MOAOperationModel send = TodoAction.operationList.get(1);
		// Operation 1 gets the reading target ahead of the leader target; the reading target's
		// five fields are checked together, and it has no default transactor.
		MOATargetActivityInfoModel read = send.TargetActivityList.get(0), lead = send.TargetActivityList.get(1);
		assertEquals(Arrays.asList("yuedu", "阅读", "10", "0", "1"), Arrays.asList(read.ActivityGuid,
				read.ActivityName, read.Is_TargetTransactor_Editable, read.TransactorAllowMaxCount, read.Is_ShowSelectUser));
		assertNull(read.DefaultTransactorList.UserGuid);
		assertEquals("赵敏", lead.DefaultTransactorList.UserName);
		assertNull(lead.TransactorFilterList.UserGuid);

		// not a to-do: the detail is read-only
		MOATodoDetailActivity detail = start(MOATodoDetailActivity.class, todo("td-003", "0"));
		waitFor(() -> box(detail, R.id.llFlowInfo).getChildCount() == 1);
		assertTrue(text(detail, R.id.llFlowInfo, 0).startsWith("登记  陈静"));
		assertEquals(0, box(detail, R.id.llOperations).getChildCount());
		assertEquals("", ((TextView) detail.findViewById(R.id.tvTodoActivity)).getText().toString());
	}

	private static List<Float> percents() {
		List<Float> l = new ArrayList<>();
		// Collects the Percent extra of each sync progress broadcast in send order; a missing
		// extra reads as 0.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("BroadCast_SynPercent_Action".equals(i.getAction()))
				l.add(i.getFloatExtra("Percent", 0));
		return l;
	}

	@Test
	public void syncOf2500UsersInThreePagesFillsTheContacts() {
		loginAsAdmin();
		// Adds users 5 to 2500, that is 2496 more to the four the server holds, for 2500 in all;
		// user 5 is the only new user in ou-0003 and the single match for searchUsers("zs").
		synchronized (server) {
			JsonArray users = server.data.getAsJsonArray("users");
			for (int i = 5; i <= 2500; i++) {
				JsonObject u = new JsonObject();
				u.addProperty("UserGuid", "u-" + i);
				u.addProperty("LoginID", "user" + i);
				u.addProperty("DisplayName", i == 5 ? "张三" : "职员" + i);
				u.addProperty("OUGuid", i == 5 ? "ou-0003" : "ou-0001");
				u.addProperty("Mobile", "139" + (10000000 + i));
				users.add(u);
			}
			// a part-time post of a user the user list does not hold
			server.data.getAsJsonArray("partTimeJobs").add(JsonParser.parseString(
					"{\"OUGuid\":\"ou-0003\",\"OrderNumber\":\"3\",\"Tel\":\"\",\"Title\":\"兼职\",\"UserGuid\":\"u-gone\",\"User_OrderNumber\":\"7\"}"));
		}
		Host host = host();
		SyncAction sync = new SyncAction(host);
		sync.resetAndSync();
		waitFor(() -> percents().size() == 3);
		// With 2500 users, 0.4 and 0.8 equal 1000/2500 and 2000/2500, and the third page ends at
		// 1.0.
		assertEquals(Arrays.asList(0.4f, 0.8f, 1.0f), percents());
		// After the sync the MQTT service has been started and the sync time is stored.
		assertEquals(FrmMqttService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertFalse(ConfigStore.getValue("Key_Syn_Time").isEmpty());
		assertEquals(2500, sync.getAllUsers().size());

		List<String> children = new ArrayList<>();
		for (HashMap<String, Object> m : sync.getOuChildren("ou-0003"))
			children.add(m.get("type") + " " + (m.get("type").equals("ou") ? m.get("OUGuid") : m.get("UserGuid") + " " + m.get("OUName")));
		assertEquals(Arrays.asList("ou ou-0004", "user u-0003 综合办公室", "user u-5 综合办公室", "user u-0001 招标一部"), children);

		List<HashMap<String, Object>> found = sync.searchUsers("zs");
		assertEquals(1, found.size());
		assertEquals("张三", found.get(0).get("DisplayName"));
		assertEquals("张三", sync.toUserModel(sync.getUserByGuid("u-5")).DisplayName);
		assertEquals("档案组", sync.getOuName("ou-0004"));
		assertEquals("赵敏", sync.getDisplayName("zhaomin"));
		assertEquals("u-0004", sync.getUserGuidByLoginId("chenjing"));

		// a second sync by the same action starts again from the first page
		sync.resetAndSync();
		// Because percents counts every broadcast, the second run brings the list to six values,
		// again 0.4, 0.8, 1.0, and the user count stays 2500 instead of doubling.
		waitFor(() -> percents().size() == 6);
		assertEquals(Arrays.asList(0.4f, 0.8f, 1.0f, 0.4f, 0.8f, 1.0f), percents());
		assertEquals(2500, sync.getAllUsers().size());
	}

	@Test
	public void failedSyncStepBroadcastsMinusOne() {
		loginAsAdmin();
		// With the server stopped the first step fails: the only broadcast is -1, a network toast
		// is shown and no users are stored.
		server.stop();
		SyncAction sync = new SyncAction(host());
		sync.resetAndSync();
		waitFor(() -> percents().size() == 1);
		assertEquals(-1f, percents().get(0), 0f);
		assertEquals("网络异常", lastToast());
		assertFalse(sync.hasUsers());
	}

	@Test
	public void addressBookAndUserUpdateAnswerTheCaller() {
		loginAsAdmin();
		Host host = host();
		SyncAction sync = new SyncAction(host);
		// Both requests run at once; the address book answers under 12291 and the update under
		// 12292, so waiting for two entries waits for both.
		sync.syncAddressBook();
		sync.updateUserInfo("{\"Mobile\":\"13800000000\"}");
		waitFor(() -> host.results.size() == 2);
		List<MOAMyAddressGroupModel> groups = sync.getGroupList(host.results.get(12291));
		List<MOAMyAddressBookModel> people = sync.getUserList(host.results.get(12291));
		List<Object> all = new ArrayList<>(groups);
		all.addAll(people);
		List<String> entries = new ArrayList<>();
		// toMapList turns groups and people into maps typed ou or user; the groups come first
		// because they were added to the list first.
		for (HashMap<String, Object> m : sync.toMapList(new ArrayList<>(all)))
			entries.add(m.get("type") + " " + (m.get("type").equals("ou") ? m.get("OUName") : m.get("DisplayName")));
		assertEquals(Arrays.asList("ou 项目组", "ou 评标专家", "user 李思远", "user 赵敏", "user 陈静"), entries);
		// checkReturn accepts the update answer, and the first server user now holds the sent
		// mobile number.
		assertTrue(TBCommonAction.checkReturn(host.results.get(12292), false, host));
		synchronized (server) {
			assertEquals("13800000000", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("Mobile").getAsString());
		}
	}
}
