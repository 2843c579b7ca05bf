/*
 * Rebuilds a local SQLite copy of organisation units, part-time assignments and users from the
 * server, and answers address-book lookups from that copy. resetAndSync empties the three tables
 * and starts a chain driven by refresh. The unit reply is saved and starts the part-time step,
 * whose reply starts a paged user sync of 1000 per page that repeats while pages come back full.
 * After each user page a progress fraction is broadcast, and when checkReturn rejects a reply -1
 * is broadcast instead. The lookup methods return rows as maps tagged with a "type" key, and
 * syncAddressBook and updateUserInfo send their replies to the activity rather than here.
 */
package com.quaralia.mobileoa.action;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quaralia.frame.core.data.DatabaseHelper;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.utils.DateUtil;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.frame.core.util.JsonUtil;
import com.quaralia.frame.core.util.PinyinUtil;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileim.action.IMContactAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.AddressSyncTask;
import com.quaralia.mobileoa.task.OuSyncTask;
import com.quaralia.mobileoa.task.SecondOuSyncTask;
import com.quaralia.mobileoa.task.UpdateUserInfoTask;
import com.quaralia.mobileoa.task.UserSyncTask;
import com.quaralia.mobileoa.model.MOAMyAddressBookModel;
import com.quaralia.mobileoa.model.MOAMyAddressGroupModel;
import com.quaralia.mobileoa.model.MOAOUModel;
import com.quaralia.mobileoa.model.MOASecondOUModel;
import com.quaralia.mobileoa.model.MOAUserModel;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * MobileOA同步action
 */
public class SyncAction extends BaseAction implements RefreshListener
{

	/**
	 * Shared handle. Lookup methods reassign it, and refresh opens it before each save method,
	 * because the save methods use it without opening it themselves.
	 */
	private SQLiteDatabase database;
	DatabaseHelper dbHelper;
	/**
	 * startTime is set when a sync step's request starts and endTime after its rows are saved, so
	 * the logged time includes the network wait.
	 */
	long startTime, endTime;
	/**
	 * One-based page of the user sync; resetAndSync sets it back to 1 and refresh increments it
	 * after each full page.
	 */
	private int pageNo = 1;
	/**
	 * Taken from the first user page that reports a non-empty UserCount, while this is still 0.
	 */
	private long totalUserCount;
	private long syncedUserCount;
	private float syncPercent;

	public SyncAction(MOABaseActivity activity) {
		super(activity);

		dbHelper = DatabaseHelper.getInstance();
	}

	/**
	 * Inserts every unit in one transaction, committing only after the loop. It uses insert and
	 * does not clear the table, which resetAndSync empties before the chain starts.
	 */
	private void saveOuList(ArrayList<MOAOUModel> OuList) {

		database.beginTransaction();
		for (MOAOUModel model : OuList) {
			ContentValues values = new ContentValues();

			values.put("OUGuid", model.OUGuid);
			values.put("OUName", model.OUName);
			values.put("ParentOUGuid", model.ParentOUGuid);
			values.put("HasChildOu", model.HasChildOu);
			values.put("HasChildUser", model.HasChildUser);
			values.put("OrderNum", model.OrderNum);
			values.put("NamePYShou", model.NamePYShou);
			values.put("Mark", model.Mark);

			database.insert("MOA_OU", null, values);
		}

		database.setTransactionSuccessful();
		database.endTransaction();

		endTime = System.currentTimeMillis();
		// Integer division gives whole seconds, e.g. 2500 ms logs 2s.
		Log.i("tracy", "synOuList用时time=" + (endTime - startTime) / 1000 + "s");
	}

	/**
	 * 同步兼职人员
	 */
	private void saveSecondOuList(ArrayList<MOASecondOUModel> secondOuList) {
		// Same single-transaction insert pattern as saveOuList, into MOA_PartTimeJober.
		database.beginTransaction();
		for (MOASecondOUModel model : secondOuList) {
			ContentValues values = new ContentValues();

			values.put("OUGuid", model.OUGuid);
			values.put("OrderNumber", model.OrderNumber);
			values.put("Tel", model.Tel);
			values.put("Title", model.Title);
			values.put("UserGuid", model.UserGuid);
			values.put("User_OrderNumber", model.User_OrderNumber);

			database.insert("MOA_PartTimeJober", null,
					values);
		}
		database.setTransactionSuccessful();
		database.endTransaction();

		endTime = System.currentTimeMillis();
		Log.i("tracy", "synSecondOuList用时time=" + (endTime - startTime) / 1000
				+ "s");
	}

	private void saveUserList(ArrayList<MOAUserModel> userList) {
		database.beginTransaction();
		for (MOAUserModel model : userList) {
			ContentValues values = new ContentValues();

			values.put("UserGuid", model.UserGuid);
			values.put("LoginID", model.LoginID);
			values.put("DisplayName", model.DisplayName);
			values.put("OUGuid", model.OUGuid);
			values.put("OrderNumber", model.OrderNumber);
			values.put("Title", model.Title);
			values.put("TelephoneOffice", model.TelephoneOffice);
			values.put("TelephoneHome", model.TelephoneHome);
			values.put("Mobile", model.Mobile);
			values.put("Email", model.Email);
			values.put("Sex", model.Sex);
			values.put("Fax", model.Fax);
			values.put("PostalAddress", model.PostalAddress);
			values.put("PostalCode", model.PostalCode);
			values.put("PhotoUrl", model.PhotoUrl);
			values.put("Description", model.Description);
			values.put("ShortMobile", model.ShortMobile);
			values.put("QQNumber", model.QQNumber);
			values.put("NTXExtNumber", model.NTXExtNumber);
			try {
				// The initials are computed here from DisplayName and replace the model's value;
				// if that throws, an empty string is stored, so the column searchUsers matches is
				// always filled.
				model.NamePYShou = PinyinUtil.getInitials(model.DisplayName);
			} catch (Exception e) {
				model.NamePYShou = "";
			}
			values.put("NamePYShou", model.NamePYShou);
			values.put("SequenceId", model.SequenceId);
			values.put("Mark", model.Mark);

			database.insert("MOA_User", null, values);

		}
		database.setTransactionSuccessful();
		database.endTransaction();

		endTime = System.currentTimeMillis();
		Log.i("tracy", "synUserList用时time=" + (endTime - startTime) / 1000
				+ "s");
	}

	private void syncOuList() {
		startTime = System.currentTimeMillis();

		OuSyncTask task = new OuSyncTask(12289,
				this);
		task.start();
	}

	private void syncSecondOuList() {
		startTime = System.currentTimeMillis();

		SecondOuSyncTask task = new SecondOuSyncTask(
				12294, this);

		task.start();
	}

	/**
	 * 同步人员的函数
	 */
	private void syncUserList() {
		startTime = System.currentTimeMillis();
		UserSyncTask task = new UserSyncTask(
				12290, this);
		// The task takes the page as text, e.g. pageNo 3 becomes "3".
		task.pageIndex = String.valueOf(pageNo);
		// 每页1000人
		task.pageSize = 1000;
		task.start();
	}

	private void sendSyncPercent() {
		Intent intent = new Intent();
		intent.setAction("BroadCast_SynPercent_Action");

		// -1 is sent in place of a progress fraction whenever checkReturn rejects a sync reply.
		intent.putExtra("Percent", -1f);
		activity.sendBroadcast(intent);

	}

	/**
	 * Copies each non-null map value, converted with toString, into the MOAUserModel field
	 * declared with the same name. Keys with no matching field are ignored, and a field that
	 * cannot be accessed is logged and left unset.
	 */
	public MOAUserModel toUserModel(HashMap<String, Object> map) {
		MOAUserModel user = new MOAUserModel();
		for (Field cfield : user.getClass().getDeclaredFields()) {
			if (map.get(cfield.getName()) != null) {
				String value = map.get(cfield.getName()).toString();
				try {
					cfield.set(user, value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return user;

	}

	public String getDisplayName(String loginID) {
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select DisplayName from MOA_User where LoginID = ?",
				new String[]{loginID});
		String sDisplayName = "";
		// Only the first matching row is read; an unknown LoginID returns an empty string.
		if (cursor.moveToNext()) {
			sDisplayName = cursor.getString(0);
		}
		cursor.close();
		return sDisplayName;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MOAMyAddressGroupModel> getGroupList(JsonObject jo) {
		ArrayList<MOAMyAddressGroupModel> groupLst = new ArrayList<MOAMyAddressGroupModel>();

		JsonObject jsonUserArea = jo.get("UserArea").getAsJsonObject();

		try {
			// GroupList is used only when it is a JSON array, so a missing or non-array value
			// leaves the list empty.
			if (jsonUserArea.get("GroupList") instanceof JsonArray)
				groupLst = JsonUtil.toList(
						jsonUserArea.getAsJsonArray("GroupList"),
						MOAMyAddressGroupModel.class, "GroupInfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupLst;
	}

	/**
	 * Groups become "ou" maps with their name and guid. Every other element is cast to
	 * MOAMyAddressBookModel and becomes a "user" map with empty OUName and Title.
	 */
	public ArrayList<HashMap<String, Object>> toMapList(ArrayList lst) {
		ArrayList<HashMap<String, Object>> returnLst = new ArrayList<HashMap<String, Object>>();
		for (Object obj : lst) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			if (obj instanceof MOAMyAddressGroupModel) {
				MOAMyAddressGroupModel groupModel = (MOAMyAddressGroupModel) obj;
				map.put("type", "ou");
				map.put("OUName", groupModel.GroupName);
				map.put("OUGuid", groupModel.GroupGuid);

			} else {
				MOAMyAddressBookModel userModel = (MOAMyAddressBookModel) obj;
				map.put("type", "user");

				map.put("OUName", "");
				map.put("Title", "");
				map.put("DisplayName", userModel.ObjectName);
				map.put("UserGuid", userModel.ObjectGuid);

			}
			returnLst.add(map);
		}
		return returnLst;
	}

	public void syncAddressBook() {

		AddressSyncTask task = new AddressSyncTask(
				12291,
				(RefreshListener) activity);
		task.extraParam = "";
		task.ouGuid = ConfigStore.getValue("MOA_KEY_OUGuid");
		task.userGuid = ConfigStore.getValue("MOA_KEY_UserGuid");
		task.start();
	}

	public ArrayList getAllUsers() {
		ArrayList returnList = new ArrayList();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from MOA_User", null);
		String[] columnName = cursor.getColumnNames();
		while (cursor.moveToNext()) {
			HashMap map = new HashMap();
			map.put("type", "user");

			for (String column : columnName) {
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}
			// Each row costs one extra query to look up its unit name in MOA_OU.
			map.put("OUName", getOuName(map.get("OUGuid").toString()));

			returnList.add(map);
		}
		cursor.close();

		return returnList;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MOAMyAddressBookModel> getUserList(JsonObject jo) {
		ArrayList<MOAMyAddressBookModel> userList = new ArrayList<MOAMyAddressBookModel>();

		// UserArea is read outside the try, so only a missing or malformed UserList falls back to
		// an empty list.
		JsonObject jsonUserArea = jo.get("UserArea").getAsJsonObject();
		try {
			userList = JsonUtil.toList(jsonUserArea.getAsJsonArray("UserList"),
					MOAMyAddressBookModel.class, "UserInfo");
		} catch (Exception e) {
			userList = new ArrayList<MOAMyAddressBookModel>();
		}

		return userList;
	}

	public void updateUserInfo(String jparams) {
		UpdateUserInfoTask task = new UpdateUserInfoTask(
				12292, (RefreshListener) activity);
		task.extraParam = "";
		task.userGuid = ConfigStore.getValue("MOA_KEY_UserGuid");
		task.jsonParams = jparams;
		task.ouGuid = ConfigStore.getValue("MOA_KEY_OUGuid");
		task.start();
	}

	public String getUserGuidByLoginId(String LoginID) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from MOA_User where LoginID = ?",
				new String[]{LoginID});
		// Stays empty when no user has this LoginID; only the first match is read.
		String userGuid = "";
		if (cursor.moveToNext()) {
			userGuid = cursor.getString(cursor.getColumnIndex("UserGuid"));
		}
		cursor.close();
		return userGuid;
	}

	/**
	 * 清空本地组织架构和人员后重新同步
	 */
	public void resetAndSync() {
		// Clears all three tables and the paging counters, so the chain inserts into empty tables
		// and progress starts from zero. IM contact sync is started right after the unit request,
		// without waiting for the chain.
		database = dbHelper.getWritableDatabase();
		database.delete("MOA_OU", null, null);
		database.delete("MOA_User", null, null);
		database.delete("MOA_PartTimeJober", null, null);
		pageNo = 1;
		totalUserCount = 0;
		syncedUserCount = 0;
		syncOuList();
		if (MOABaseInfo.isWxxEnable() == 1) {
			IMContactAction.sync(activity);
		}
	}

	/**
	 * Returns child units first, then users whose main unit is ouGuid, then part-time users of
	 * that unit. Each user map gets the name of its own unit, so a part-time user shows their main
	 * unit's name.
	 */
	public ArrayList<HashMap<String, Object>> getOuChildren(String ouGuid) {

		ArrayList<HashMap<String, Object>> returnList = new ArrayList<HashMap<String, Object>>();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from MOA_OU where ParentOUGuid= ?",
				new String[]{ouGuid});
		String[] columnName = cursor.getColumnNames();
		while (cursor.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "ou");
			for (String column : columnName) {
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}

			returnList.add(map);
		}
		cursor.close();

		cursor = database.rawQuery("select * from MOA_User where OUGuid = ?",
				new String[]{ouGuid});
		columnName = cursor.getColumnNames();
		while (cursor.moveToNext()) {
			HashMap map = new HashMap();
			map.put("type", "user");

			for (String column : columnName) {
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}

			map.put("OUName", getOuName(map.get("OUGuid").toString()));

			returnList.add(map);
		}

		cursor.close();

		// 兼职人员
		cursor = database.rawQuery("select * from MOA_PartTimeJober where OUGuid = ?",
				new String[]{ouGuid});
		ArrayList<String> jobers = new ArrayList<String>();
		while (cursor.moveToNext()) {
			jobers.add(cursor.getString(cursor.getColumnIndex("UserGuid")));

		}
		cursor.close();

		for (String userguid : jobers) {
			HashMap map = getUserByGuid(userguid);
			// getUserByGuid returns an empty map when the part-time user has no row in MOA_User
			// yet, and such users are skipped.
			if (map.isEmpty())
				continue;// 人员未同步
			// 更新其ouName
			map.put("OUName", getOuName(map.get("OUGuid").toString()));
			returnList.add(map);
		}

		return returnList;

	}

	public boolean hasUsers() {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from MOA_User", null);
		boolean hasUser = false;
		// Stops at the first row; the answer only depends on whether MOA_User has any row.
		while (cursor.moveToNext()) {
			hasUser = true;
			break;

		}
		cursor.close();

		return hasUser;

	}

	public HashMap<String, Object> getUserByGuid(String userGuid) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from MOA_User where UserGuid = ?",
				new String[]{userGuid});
		String[] columnName = cursor.getColumnNames();

		HashMap<String, Object> map = new HashMap<String, Object>();
		// If several rows match, the last one's values remain. OUName is set to empty, and callers
		// fill it in with getOuName.
		while (cursor.moveToNext()) {
			map.put("type", "user");
			for (String column : columnName) {
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}
			map.put("OUName", "");
		}

		cursor.close();
		return map;
	}

	public String getOuName(String ouguid) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select OUName from MOA_OU where OUGuid= ?",
				new String[]{ouguid});
		String ouName = "";
		// The last matching row wins, and an empty string is returned when the unit is unknown.
		while (cursor.moveToNext()) {
			ouName = cursor.getString(0);
		}
		cursor.close();
		return ouName;
	}

	public ArrayList searchUsers(String keyWord) {

		ArrayList returnList = new ArrayList();
		database = dbHelper.getWritableDatabase();
		// The keyword is wrapped in % on both sides for a substring match on name, initials or
		// mobile, e.g. 138 becomes %138% and matches any mobile containing 138.
		Cursor cursor = database.rawQuery(
				"select * from MOA_User where DisplayName like ? or NamePYShou like ? or Mobile like ?",
				new String[]{"%" + keyWord + "%", "%" + keyWord + "%",
						"%" + keyWord + "%"});
		String[] columnName = cursor.getColumnNames();
		while (cursor.moveToNext()) {
			HashMap map = new HashMap();
			map.put("type", "user");

			for (String column : columnName) {
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}

			map.put("OUName", getOuName(map.get("OUGuid").toString()));

			returnList.add(map);
		}

		cursor.close();

		return returnList;

	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(int requestCode, Object resultObj) {

		// 人事批量同步OU接口
		if (requestCode == 12289) {

			if (TBCommonAction.checkReturn(resultObj, true, activity)) {// 返回之后同步兼职人员
				JsonObject resultJson = (JsonObject) resultObj;
				JsonObject userAreaJason = resultJson.get("UserArea")
						.getAsJsonObject();
				JsonArray ouListJsonArray = userAreaJason.get("OuList")
						.getAsJsonArray();
				ArrayList<MOAOUModel> OuList = JsonUtil.toList(
						ouListJsonArray, MOAOUModel.class, "OuInfo");
				// The database is opened before saveOuList because that method uses the field as
				// it stands.
				database = dbHelper.getWritableDatabase();
				saveOuList(OuList);

				// The part-time step starts only after the units are saved.
				syncSecondOuList();// 同步人员前先同步兼职人员
			} else {
				sendSyncPercent();
			}
		}

		else if (requestCode == 12294) {
			// 返回之后就同步人员
			if (TBCommonAction.checkReturn(resultObj, true, activity)) {

				ArrayList<MOASecondOUModel> secondOuList = (ArrayList<MOASecondOUModel>) TBCommonAction
						.getListDataFromJson(resultObj, MOASecondOUModel.class);
				Log.i("tracy", "secondOuList.size=" + secondOuList.size());

				database = dbHelper.getWritableDatabase();
				saveSecondOuList(secondOuList);

				syncUserList();
			} else {
				sendSyncPercent();

			}
		}

		else if (requestCode == 12290) {
			if (TBCommonAction.checkReturn(resultObj, true, activity)) {
				JsonObject resultJson = (JsonObject) resultObj;
				JsonObject userAreaJason = resultJson.get("UserArea")
						.getAsJsonObject();

				JsonArray userListJsonArray = userAreaJason.get("UserList")
						.getAsJsonArray();
				String sUserCount = userAreaJason.get("UserCount")
						.getAsString();
				if (totalUserCount == 0l && sUserCount != null
						&& !"".equals(sUserCount)) {
					totalUserCount = Long.parseLong(sUserCount);
				}

				ArrayList<MOAUserModel> userList = JsonUtil.toList(
						userListJsonArray, MOAUserModel.class, "UserInfo");
				database = dbHelper.getWritableDatabase();
				saveUserList(userList);

				// A full page means more may follow. For example, 2500 users arrive as 1000, 1000
				// and 500 on pages 1 to 3, and the short third page starts MQTT. With exactly 2000
				// users, an empty page 3 ends the sync.
				if (userList.size() == 1000) {
					pageNo++;
					syncUserList();
				} else {
					// 同步完成，开启mqtt服务
					FrmMqttService.start(activity);

				}

				syncedUserCount += userList.size();
				// Progress is cumulative over the reported total, e.g. with 2500 users it is 0.4,
				// 0.8 and then 1.0 after the three pages.
				syncPercent = syncedUserCount / ((totalUserCount) * 1.0f);
				Log.i("tracy", "同步进度＝" + syncPercent);

				// 保存同步时间字段
				ConfigStore.setValue("Key_Syn_Time",
						DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
				// The sync time is saved and progress is broadcast after every page, so the last
				// write follows the final page.
				Intent intent = new Intent();
				intent.setAction("BroadCast_SynPercent_Action");

				intent.putExtra("Percent", syncPercent);
				activity.sendBroadcast(intent);

			} else {
				sendSyncPercent();

			}
		}

	}
}
