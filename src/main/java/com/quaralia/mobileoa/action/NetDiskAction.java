/*
 * Turns net-disk requests from a MOABaseActivity into background tasks and parses their JSON
 * replies into model lists. Each task method builds one task with a fixed request code and the
 * activity cast to RefreshListener, sets the task's public fields and starts it. The activity must
 * therefore implement RefreshListener and tell replies apart by that code. openCreateFolder hands
 * the parent guid to the create-folder screen, whose intent createNetDiskFolder later reads.
 * getFolderList and getFileList read the UserArea of a reply, and getFileIconBitmap picks a
 * bundled icon from a file's extension.
 */
package com.quaralia.mobileoa.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.file.FileUtil;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.frame.core.util.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOANetDiskCreateFolderActivity;
import com.quaralia.mobileoa.task.CreateFolderTask;
import com.quaralia.mobileoa.task.CopyFileTask;
import com.quaralia.mobileoa.task.DeleteFileTask;
import com.quaralia.mobileoa.task.DeleteFolderTask;
import com.quaralia.mobileoa.task.NetDiskUploadTask;
import com.quaralia.mobileoa.task.LoadFileListTask;
import com.quaralia.mobileoa.task.LoadFolderContentTask;
import com.quaralia.mobileoa.model.MOANetDiskFileInfoModel;
import com.quaralia.mobileoa.model.MOANetDiskFolderInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetDiskAction extends BaseAction
{

	/** 上下文对象 */
	public Context context;

	/**
	 * The activity is kept by BaseAction and also as context, which getFileIconBitmap uses for
	 * asset and resource lookups.
	 */
	public NetDiskAction(MOABaseActivity activity) {
		super(activity);
		context = activity;
	}

	/** 单位转换 */
	public static int dpToPx(int dp, Context context) {
		// applyDimension scales by the display density and the cast truncates, e.g. 10 dp at
		// density 1.5 gives 15.0 and so 15 px, while 3 dp gives 4.5 and so 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** 文件大小转换 */
	public static String formatFileSize(long size) {
		return FileUtil.formatSize(size);
	}

	/** 获取临时图片地址 */
	public String getTempImagePath() {
		return AppUtil.getStoragePath() + "/upload/temp.png";
	}

	/** 加载文件夹列表 */
	public List<MOANetDiskFolderInfoModel> getFolderList(JsonObject jo) {
		// Starts as an empty list, so a reply without UserArea or FolderList yields an empty list
		// and a log line instead of an exception.
		ArrayList<MOANetDiskFolderInfoModel> netdiskLst = new ArrayList<MOANetDiskFolderInfoModel>();
		try {
			JsonArray jsonarray = jo.get("UserArea").getAsJsonObject()
					.getAsJsonArray("FolderList");
			netdiskLst = JsonUtil.toList(
					jsonarray, MOANetDiskFolderInfoModel.class, "FolderInfo");
		} catch (Exception e) {
			LogUtil.print("netdiskLst is Null");
		}
		return netdiskLst;
	}

	/** 创建文件夹 */
	public void createNetDiskFolder(String foldername) {
		CreateFolderTask task = new CreateFolderTask(
				1,
				(RefreshListener) activity);
		task.folderName = foldername;
		// The parent guid comes from the current activity's "parentguid" extra, which
		// openCreateFolder sets when it starts this screen; if the extra is absent, parentGuid is
		// null.
		task.parentGuid = activity.getIntent().getStringExtra("parentguid");
		task.start();
	}

	/** 复制文件或文件夹 */
	public void copyFile(String srcguid, long isfile, String targetguid) {
		CopyFileTask task = new CopyFileTask(
				9,
				(RefreshListener) activity);
		task.sourceGuid = srcguid;
		// isfile is passed through unchanged; this method does not check it.
		task.isFile = isfile;
		task.targetGuid = targetguid;
		task.start();
	}

	/** 删除文件 */
	public void deleteFile(String fileguid, String filename) {
		DeleteFileTask task = new DeleteFileTask(
				3,
				(RefreshListener) activity);
		task.fileName = filename;
		task.fileGuid = fileguid;
		task.start();
	}

	/** 上传文件 */
	public void uploadFile(String attach_guid, HashMap<String, Object> filemap) {
		// The upload task takes a list, so the single file map is wrapped in a one-element list.
		List<HashMap<String, Object>> uploadFilesLst = new ArrayList<HashMap<String, Object>>();
		uploadFilesLst.add(filemap);
		NetDiskUploadTask task = new NetDiskUploadTask(
				8,
				(RefreshListener) activity);
		task.files = uploadFilesLst;
		task.attachGuid = attach_guid;
		task.moduleName = "NetHardDisk";
		task.start();
	}

	/** 打开文件夹，showall为true时加载全部文件，否则按部门加载 */
	public void loadFolderContent(String folderguid, boolean showall) {
		LoadFolderContentTask task = new LoadFolderContentTask(
				6,
				(RefreshListener) activity);
		task.folderGuid = folderguid;
		// Only one of the two fields is set: scope becomes ALL, or ouGuid becomes the unit guid
		// that LoginInfoStore saved at login.
		if (showall)
			task.scope = "ALL";
		else
			task.ouGuid = ConfigStore.getValue("MOA_KEY_OUGuid");
		task.start();
	}

	/** 获取文件列表 */
	public List<MOANetDiskFileInfoModel> getFileList(JsonObject jo) {
		ArrayList<MOANetDiskFileInfoModel> netdiskList = new ArrayList<MOANetDiskFileInfoModel>();
		// UserArea is read outside the try, so a reply without it throws, while a missing or
		// malformed ChildFilesList only yields an empty list.
		JsonObject jsonUserArea = jo.get("UserArea").getAsJsonObject();
		try {
			JsonArray jsonarray = jsonUserArea.get("ChildFilesList")
					.getAsJsonArray();
			netdiskList = JsonUtil.toList(
					jsonarray, MOANetDiskFileInfoModel.class, "ChildFilesInfo");
		} catch (Exception e) {
		}
		return netdiskList;
	}

	/** 删除文件夹 */
	public void deleteFolder(String folderguid) {
		DeleteFolderTask task = new DeleteFolderTask(
				2,
				(RefreshListener) activity);
		task.folderGuid = folderguid;
		task.start();
	}

	/** 获取文件图标 */
	public Bitmap getFileIconBitmap(String filename) {
		String extension = "";
		// The extension is the text after the last dot, e.g. report.final.docx gives docx; a null
		// or empty name, or a name with no dot, falls back to article.
		if (!TextUtils.isEmpty(filename) && filename.contains("."))
			extension = filename.substring(filename.lastIndexOf(".") + 1);
		else {
			extension = "article";
		}
		Bitmap bitmap;
		try {
			// Try-with-resources closes each asset stream. If the asset for the extension does not
			// exist, open throws IOException and the img_netdisk_article drawable is used. If it
			// exists but decodes to null, the article asset is tried next.
			try (InputStream in = context.getResources().getAssets()
					.open("imgRes/attachicon/ico_" + extension
							+ "_large@2x.png")) {
				bitmap = BitmapFactory.decodeStream(in);
			}
			if (bitmap == null)
				try (InputStream in = context.getResources().getAssets()
						.open("imgRes/attachicon/ico_article_large@2x.png")) {
					bitmap = BitmapFactory.decodeStream(in);
				}
		} catch (IOException e) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.img_netdisk_article);
		}
		return bitmap;
	}

	/** 跳转至创建文件夹页面 */
	public void openCreateFolder(String parentGuid) {
		Intent i = new Intent(activity, MOANetDiskCreateFolderActivity.class);
		i.putExtra("parentguid", parentGuid);
		// Request code 14 comes back to the calling activity's onActivityResult when the
		// create-folder screen finishes.
		activity.startActivityForResult(i, 14);
	}

	/** 获取文件夹文件详细列表 */
	public void loadFileList(String folderguid) {
		// Same task type and field as loadFolder; only the request code differs (5 here, 7 there),
		// so the activity can route the two replies differently.
		LoadFileListTask task = new LoadFileListTask(
				5,
				(RefreshListener) activity);
		task.folderGuid = folderguid;
		task.start();
	}

	public void loadFolder(String folderguid) {
		LoadFileListTask task = new LoadFileListTask(
				7,
				(RefreshListener) activity);
		task.folderGuid = folderguid;
		task.start();
	}
}
