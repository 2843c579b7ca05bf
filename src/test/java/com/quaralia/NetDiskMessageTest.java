/*
 * Drives the net-disk, message and photo actions through a test activity and checks both what
 * their tasks answer and what the server's data then holds. Host keeps each task result in a map
 * keyed by the number the action reports with. answer waits for that key and then removes it, so a
 * test must call an action before asking for its key, and a repeated key yields the newer result.
 * Frag passes its results on to the Host it is attached to, so an action built on a fragment fills
 * the same map. Each test logs in as admin and then starts a fresh Host.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.R;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.MessageAction;
import com.quaralia.mobileoa.action.NetDiskAction;
import com.quaralia.mobileoa.action.PhotoAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOANetDiskCreateFolderActivity;
import com.quaralia.mobileoa.model.MOAMessageInfoModel;
import com.quaralia.mobileoa.model.MOANetDiskFileInfoModel;
import com.quaralia.mobileoa.model.MOANetDiskFolderInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Net disk, messages, photos: the actions' tasks against the stand-in. */
public class NetDiskMessageTest extends AppTestBase {

	/** A screen that hands itself to the actions and keeps what its tasks answer, by request code. */
	public static class Host extends MOABaseActivity implements RefreshHost.RefreshListener {
		/**
		 * Filled by refresh and emptied by answer; a second result under the same key replaces one
		 * that has not been taken yet.
		 */
		final Map<Integer, Object> got = new HashMap<>();

		@Override
		public void refresh(int what, Object result) {
			got.put(what, result);
		}
	}

	/**
	 * Lets an action be built on a fragment; refresh casts getActivity() to Host, so the fragment
	 * must already be attached to a Host when a result arrives.
	 */
	public static class Frag extends Fragment implements RefreshHost.RefreshListener {
		@Override
		public void refresh(int what, Object result) {
			((Host) getActivity()).refresh(what, result);
		}
	}

	private Host host;

	/**
	 * The admin login comes before the Host is started, so every action the tests build on it runs
	 * after that login.
	 */
	@Before
	public void open() {
		loginAsAdmin();
		host = start(Host.class);
	}

	/**
	 * Removing the entry means a second call with the same key, as the folder test makes for key
	 * 6, waits for the next result instead of returning the old one; the cast assumes the task
	 * answered with a JsonObject.
	 */
	private JsonObject answer(int what) {
		waitFor(() -> host.got.containsKey(what));
		return (JsonObject) host.got.remove(what);
	}

	/**
	 * Reads the description under BusinessInfo: the first delete of a file answers with an empty
	 * string and a repeated delete answers with the not-found text.
	 */
	private static String business(JsonObject answer) {
		return answer.getAsJsonObject("BusinessInfo").get("Description").getAsString();
	}

	private static List<String> folders(List<MOANetDiskFolderInfoModel> list) {
		List<String> names = new ArrayList<>();
		for (MOANetDiskFolderInfoModel f : list)
			names.add(f.FolderName);
		return names;
	}

	/**
	 * Joins name and size as name:size so one list compare checks both, e.g. the five-byte upload
	 * lists with :5.
	 */
	private static List<String> files(List<MOANetDiskFileInfoModel> list) {
		List<String> names = new ArrayList<>();
		for (MOANetDiskFileInfoModel f : list)
			names.add(f.FileName + ":" + f.FileSize);
		return names;
	}

	/**
	 * Starts the create screen with the intent the action launched, types the name and taps the
	 * nav bar's right text to submit; callers wait afterwards because submitting goes to the
	 * server.
	 */
	private MOANetDiskCreateFolderActivity create(Intent intent, String name) {
		MOANetDiskCreateFolderActivity create = start(MOANetDiskCreateFolderActivity.class, intent);
		((EditText) create.findViewById(R.id.etFolderName)).setText(name);
		create.getNbBar().nbRightText.performClick();
		return create;
	}

	/**
	 * The first create of a name finishes with RESULT_OK; a second create of the same name gets a
	 * toast and the screen stays open; the listing with false shows the user's own folders and no
	 * files, with true it shows every folder and the root file.
	 */
	@Test
	public void createdFolderIsListedInTheUsersOuAndAll() {
		NetDiskAction disk = new NetDiskAction(host);
		disk.openCreateFolder("");
		ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
		// The action opens the create screen for a result with request code 14; the same intent is
		// reused below for the duplicate attempt.
		assertEquals(14, open.requestCode);
		MOANetDiskCreateFolderActivity create = create(open.intent, "投标文件");
		waitFor(create::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

		create = create(open.intent, "投标文件");
		waitFor(() -> "文件夹已存在".equals(lastToast()));
		assertFalse(create.isFinishing());

		// The boolean picks the scope of the listing; both answers come under key 6, and answer
		// emptied the key between the two calls.
		disk.loadFolderContent("", false);
		JsonObject mine = answer(6);
		assertEquals(List.of("招标文件", "投标文件"), folders(disk.getFolderList(mine)));
		assertTrue(disk.getFileList(mine).isEmpty());
		disk.loadFolderContent("", true);
		JsonObject all = answer(6);
		assertEquals(List.of("招标文件", "合同范本", "投标文件"), folders(disk.getFolderList(all)));
		assertEquals(List.of("公司简介.pdf:245760"), files(disk.getFileList(all)));

		// opened for a folder, the screen creates inside it
		disk.openCreateFolder("fd-001");
		// The parent guid given to openCreateFolder travels in the started intent, so the new
		// folder is listed under fd-001 after its existing child.
		waitFor(create(shadowOf(host).getNextStartedActivityForResult().intent, "子目录")::isFinishing);
		disk.loadFolderContent("fd-001", false);
		assertEquals(List.of("2026年", "子目录"), folders(disk.getFolderList(answer(6))));
	}

	/**
	 * Deletion answers under key 3 and the file listing under key 5; the second delete of the same
	 * file shows it is gone on the server.
	 */
	@Test
	public void deletedFileLeavesTheListing() {
		NetDiskAction disk = new NetDiskAction(host);
		disk.deleteFile("fl-002", "招标文件模板.docx");
		assertEquals("", business(answer(3)));
		disk.loadFileList("fd-001");
		assertTrue(disk.getFileList(answer(5)).isEmpty());
		disk.deleteFile("fl-002", "招标文件模板.docx");
		assertEquals("文件不存在", business(answer(3)));
	}

	@Test
	public void uploadedFileIsListedInItsFolder() throws Exception {
		// Five bytes are written so that the listed size is exactly 5; the map holds the local
		// path and the display name of the file.
		File local = new File(host.getCacheDir(), "报价单.xlsx");
		Files.write(local.toPath(), new byte[]{1, 2, 3, 4, 5});
		HashMap<String, Object> file = new HashMap<>();
		file.put("FilePath", local.getPath());
		file.put("FileName", "报价单.xlsx");
		NetDiskAction disk = new NetDiskAction(host);
		disk.uploadFile("fd-003", file);
		// Only the arrival of the upload answer is awaited; the listing then shows the new file
		// after the file the folder already held.
		answer(8);
		disk.loadFileList("fd-003");
		assertEquals(List.of("河西大街招标文件.pdf:1048576", "报价单.xlsx:5"), files(disk.getFileList(answer(5))));
	}

	@Test
	public void messagesLoadParseAndASentOneComesFirst() {
		Frag frag = new Frag();
		// commitNow attaches the fragment at once, so getActivity() in Frag.refresh is already the
		// Host when the first result arrives.
		host.getFragmentManager().beginTransaction().add(frag, "msg").commitNow();
		MessageAction messages = new MessageAction(frag);
		messages.sendMessage("明天上午九点在第一开标室开标", "u-0001");
		// Waiting for the send before loading means the list already holds the new message, and it
		// comes first, ahead of the two older ones.
		answer(196610);
		messages.loadMessageList();
		List<String> titles = new ArrayList<>();
		for (MOAMessageInfoModel m : messages.parseMessageList(answer(196609)))
			titles.add(m.SendUserName + ":" + m.Title);
		assertEquals(List.of("系统管理员:明天上午九点在第一开标室开标", "赵敏:开标提醒", "系统管理员:系统维护通知"), titles);
		// only an array under InfoList is read: an object or a missing key give an empty list
		for (String area : new String[]{"{SystemMessage:{InfoList:{Info:{Title:'x'}}}}", "{SystemMessage:{}}"})
			assertTrue(messages.parseMessageList(JsonParser.parseString("{UserArea:" + area + "}").getAsJsonObject()).isEmpty());
	}

	@Test
	public void imageResultIsUploadedAsJpegBase64() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The bitmap goes in under the data extra; the upload answers under key 4 and the bitmap
		// is recycled afterwards.
		new PhotoAction(host).handleImageResult(new Intent().putExtra("data", bitmap));
		JsonObject area = answer(4).getAsJsonObject("UserArea");
		assertTrue(bitmap.isRecycled());
		JsonObject image;
		// server.data is read under the server's lock, as every test here does when it touches
		// that data.
		synchronized (server) {
			image = server.data.getAsJsonArray("images").get(0).getAsJsonObject();
		}
		// The returned URL is built from base, the image guid and .jpg, so the guid in the answer
		// names the stored image.
		assertEquals(base + "/image/" + area.get("ImageGuid").getAsString() + ".jpg", area.get("ImageUrl").getAsString());
		byte[] jpeg = Base64.decode(image.get("ImageData").getAsString(), Base64.DEFAULT);
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the stored ImageData was encoded as
		// JPEG.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}
}
