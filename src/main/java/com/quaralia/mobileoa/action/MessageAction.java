/*
 * Turns message-list server replies into models and starts the background tasks that load
 * messages, send messages and upload files. Each method builds its task with a fixed request code
 * and the owning fragment as refresh listener, sets the task's fields, then starts it right away.
 */
package com.quaralia.mobileoa.action;

import android.app.Fragment;

import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.frame.core.util.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.FileUploadTask;
import com.quaralia.mobileoa.task.MessageLoadTask;
import com.quaralia.mobileoa.task.MessageSendTask;
import com.quaralia.mobileoa.model.MOAMessageInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 消息Action
 */
public class MessageAction extends BaseAction { RefreshListener fragment;
	/**
	 * 构造函数
	 * @param fragment
	 */
	public MessageAction(Fragment fragment) { super((MOABaseActivity) fragment.getActivity());
		// The fragment must implement RefreshListener and its activity must be a MOABaseActivity;
		// otherwise one of the two casts throws ClassCastException.
		this.fragment = (RefreshListener) fragment;
	}

	/**
	 * 解析消息列表
	 * @param json
	 * @return
	 */
	public ArrayList<MOAMessageInfoModel> parseMessageList(JsonObject json) {
		ArrayList<MOAMessageInfoModel> result = new ArrayList<MOAMessageInfoModel>();

		try {
			JsonObject userAreaEntity = json.get("UserArea").getAsJsonObject();
			JsonObject systemMessage = userAreaEntity.getAsJsonObject("SystemMessage");
			// InfoList is read only when it is a JSON array. A single object or any other element
			// leaves the result empty. An absent key makes getClass run on null, which throws and
			// is caught below.
			Class<?> infoListClass = systemMessage.get("InfoList").getClass();
			if (JsonArray.class == infoListClass) {
				result = JsonUtil.toList(systemMessage.getAsJsonArray("InfoList"),
						MOAMessageInfoModel.class, "Info");
			}
		} catch (Exception ex) {
			// Any failure in the lookup chain ends here, so the caller gets the empty list rather
			// than an exception.
			ex.printStackTrace();
			LogUtil.write("getAlertMsgDic_InfoList is Null " + "exceeption" + " msg=" + ex.getMessage());
		}

		return result;
	}

	/**
	 * 加载消息列表
	 */
	public void loadMessageList() { new MessageLoadTask(196609, fragment).start();
	}

	/**
	 * 发送消息
	 * @param content
	 * @param receiver
	 */
	public void sendMessage(String content, String receiver) { MessageSendTask mst = new MessageSendTask(196610, fragment); mst.content =content; mst.target=receiver; mst.start();
	}

	/**
	 * 提交文件
	 * @param files
	 */
	public void submitFiles(String[] files) { FileUploadTask fut = new FileUploadTask(196611, fragment); fut.files = files; fut.start();
	}

	/**
	 * 发送默认消息
	 */
	public void sendDefaultMessage() { MessageSendTask mst = new MessageSendTask(196612, fragment); mst.content="1"; mst.target="1"; mst.start();
	}
}
